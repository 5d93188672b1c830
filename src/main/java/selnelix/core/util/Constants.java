package selnelix.core.util;

/**
 * 常量
 */
public final class Constants {

    /** 游戏参数 **/
    public static final class Parameters{
        /* 提交错误 */
        public static final int SUBMIT_ERR = 0;
        /* 进入游戏 **/
        public static final int ENTER_GAME = 1;
        /* 角色升级 **/
        public static final int LEVEL_UP = 2;
        /* 进入副本 **/
        public static final int ENTER_COPY = 3;
        /* 离开副本 **/
        public static final int LEAVE_COPY = 4;
        /* 完成新手引导 **/
        public static final int COMPLETE_GUIDE = 5;
        /* 开始支付 **/
        public static final int START_PAY = 6;
        /* 新建角色 **/
        public static final int CREATE_ROLE = 100;

        /** 用户身份识别**/
        public static final String LOGIN_USER_ID = "userId";
        /** 用户令牌 **/
        public static final String LOGIN_USER_TOKEN = "userToken";
        /** 角色用户ID **/
        public static final String ROLE_CP_USER_ID = "cpUid";
        /** 角色提交类型**/
        public static final String ROLE_SUBMIT_TYPE = "submitType";
        /** 角色服务器ID **/
        public static final String ROLE_SERVER_ID = "serverId";
        /** 角色服务器名称 **/
        public static final String ROLE_SERVER_NAME = "serverName";
        /** 角色ID **/
        public static final String ROLE_ID = "roleId";
        /** 角色名称 **/
        public static final String ROLE_NAME = "roleName";
        /** 角色等级 **/
        public static final String ROLE_LEVEL = "roleLevel";
        /** 角色VIP等级 **/
        public static final String ROLE_VIP_LEVEL = "vipLevel";
        /** 角色战力 **/
        public static final String ROLE_POWER = "rolePower";
        /** 角色公会ID **/
        public static final String ROLE_UNION_ID = "unionId";
        /** 角色公会名称 **/
        public static final String ROLE_UNION_NAME = "unionName";
        /** 角色性别 **/
        public static final String ROLE_SEX = "roleSex";
        /** 角色建立时间 **/
        public static final String ROLE_CREATE_TIME = "roleCreateAt";
        /** 角色职业ID **/
        public static final String ROLE_PROFESSION_ID = "roleProfessionId";
        /** 角色职业名称 **/
        public static final String ROLE_PROFESSION_NAME = "roleProfessionName";
        /** 角色货币数 **/
        public static final String ROLE_MONEY_COUNT = "RoleMoneyCount";
        /** 角色点券数 **/
        public static final String ROLE_TICKET_COUNT = "RoleTicketCount";

        /** 产品ID**/
        public static final String PAY_PRODUCT_ID = "productId";
        /** 产品名称 **/
        public static final String PAY_PRODUCT_NAME = "productName";
        /** 产品金额（元) **/
        public static final String PAY_PRODUCT_AMOUNT = "fee";
        /** 产品描述**/
        public static final String PAY_PRODUCT_DESCRIPTION = "productDescription";
        /** 订单ID **/
        public static final String PAY_ORDER_ID = "cpOid";
        /** 购买数量 **/
        public static final String PAY_BUY_COUNT = "buyCount";
        /** 通知地址 **/
        public static final String PAY_NOTIFY_URL = "cpNotifyUrl";
        /** 扩展参数 **/
        public static final String PAY_EXTENSION = "cpExtension";

        /** 游戏是否竖屏 **/
        public static final String GAME_IS_PORTRAIT = "isPortrait";
        /** 游戏切换账号 **/
        public static final String GAME_SWITCH_ACCOUNT = "switchAccount";
        /** 游戏是否允许注销登录 **/
        public static final String GAME_CAN_LOGOUT = "canLogout";
    }

    /** 插件框架**/
    public static final class Shadows{

        /// 加载插件
        public static final int FROM_ID_LOAD = 1000;
        /// 加载程序
        public static final int FROM_ID_START_APPLICATION = 1002;
        /// 加载Activity
        public static final int FROM_ID_START_ACTIVITY = 1003;
        /// 插件压缩包路径
        public static final String KEY_PLUGIN_ZIP_PATH = "plugin_zip_path";
        /// 插件Activity的类名
        public static final String KEY_ACTIVITY_CLASSNAME= "plugin_activity_name";

        /// 插件部分
        public static final String KEY_PLUGIN_PART_KEY = "plugin_part_key";
        /// 透传数据
        public static final String KEY_EXTRAS = "plugin_extras";        // 额外数据

    }
}
