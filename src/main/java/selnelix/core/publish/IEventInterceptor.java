/*
 * Hooks around channel SDK steps: init start, login end, pay start and role-data upload start.
 * Each hook gets the SDK wrapped in Optional, the Activity and an Input.
 */
package selnelix.core.publish;

import android.app.Activity;

import selnelix.core.interfaces.IParameter;
import selnelix.core.interfaces.IReceiver;
import selnelix.core.util.Optional;

public interface IEventInterceptor {
    /**
     * 渠道sdk 初始化开始
     */
    void onInterceptInitStart(Optional<IChannelSdk> channelSdkOptional, Activity activity, Input input);

    /**
     * 渠道sdk 登录逻辑结束
     */
    void onInterceptLoginEnd(Optional<IChannelSdk> channelSdkOptional, Activity activity, Input input);

    /**
     * 渠道sdk 支付逻辑开始
     */
    void onInterceptPayStart(Optional<IChannelSdk> channelSdkOptional, Activity activity, Input input);

    /**
     * 渠道sdk 上传游戏角色数据逻辑开始
     */
    void onInterceptRoleStart(Optional<IChannelSdk> channelSdkOptional, Activity activity, Input input);

    /**
     * Bundles one step's parameter and event so a hook receives both as one argument. The fields
     * are non-final and package-private, so code in this package can reassign them after
     * construction.
     */
    final class Input {
        IParameter inputParameter;
        IReceiver.IEvent iEvent;

        public Input(IParameter inputParameter, IReceiver.IEvent iEvent) {
            this.inputParameter = inputParameter;
            this.iEvent = iEvent;
        }

        public IParameter getParameter() {
            return inputParameter;
        }

        public IReceiver.IEvent getEvent() {
            return iEvent;
        }
    }
}
