/*
 * Holds process-wide references to the application and the current activity. When the application
 * is first set, it loads five asset properties files into five prefix-keyed maps. Each key lands
 * in the map chosen by its own prefix (system., union., publish., channel., custom.), whatever
 * file it came from. Keys with no known prefix take the file's prefix, except in the system file,
 * where they are dropped. Lookup methods add the map's prefix to a bare key, so "x" and "union.x"
 * find the same entry. setApplication must run before any lookup can return values from the files.
 */
package selnelix.core.util;

import android.app.Activity;
import android.app.Application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局常量
 */
public final class Globals {

    // 系统配置
    private static final String PROPS_FILE_SYSTEM = "selnelix.ini";
    // 联合配置
    private static final String PROPS_FILE_UNION = "selnelix/union.ini";
    // 发行配置
    private static final String PROPS_FILE_PUBLISH = "selnelix/publish.ini";
    // 渠道配置
    private static final String PROPS_FILE_CHANNEL = "selnelix/channel.ini";
    // 自定义配置
    private static final String PROPS_FILE_CUSTOM = "selnelix/custom.ini";

    // Key系统前缀
    private static final String KEY_SYSTEM_START = "system.";
    // Key联合前缀
    private static final String KEY_UNION_START = "union.";
    // Key发行前缀
    private static final String KEY_PUBLISH_START = "publish.";
    // Key渠道前缀
    private static final String KEY_CHANNEL_START = "channel.";
    // Key自定义前缀
    private static final String KEY_CUSTOM_START = "custom.";

    // 当前应用
    private static Application sApplication;
    // 当前活动
    private static Activity sActivity;

    // 系统配置集
    private static Map<String,String> sSystemMap = Collections.synchronizedMap(new HashMap<String, String>());
    // 联合配置集
    private static Map<String,String> sUnionMap = Collections.synchronizedMap(new HashMap<String, String>());
    // 发行配置集
    private static Map<String,String> sPublishMap = Collections.synchronizedMap(new HashMap<String, String>());
    // 渠道配置集
    private static Map<String,String> sChannelMap = Collections.synchronizedMap(new HashMap<String, String>());
    // 自定义配置集
    private static Map<String,String> sCustomMap = Collections.synchronizedMap(new HashMap<String, String>());

    /** 设置程序 **/
    public static final void setApplication(Application app){
        // Only the first application is kept; later calls neither replace it nor reload the files,
        // so configuration is read once per process.
        if(sApplication == null){
            sApplication = app;
            readSystemConfigs();
        }
    }

    /** 获取程序 **/
    public static final Application getApplication(){
        return sApplication;
    }

    /** 设置当前Activity**/
    public static final void setActivity(Activity activity){
        // There is no null check; each call replaces the previous activity, and passing null makes
        // getActivity return null.
        sActivity = activity;
    }

    /** 获取当前Activity**/
    public static final Activity getActivity(){
        return sActivity;
    }

    /** 读取系统配置键 **/
    public static final String system(String key,String val){
        // For example, system("debug", "0") looks up "system.debug" and returns "0" when that key
        // is absent.
        return get(sSystemMap,key,val,KEY_SYSTEM_START);
    }

    /** 读取联合配置键 **/
    public static final String union(String key,String val){
        return get(sUnionMap,key,val,KEY_UNION_START);
    }

    /** 读取发行配置键 **/
    public static final String publish(String key,String val){
        return get(sPublishMap,key,val,KEY_PUBLISH_START);
    }

    /** 读取渠道配置键 **/
    public static final String channel(String key,String val){
        return get(sChannelMap,key,val,KEY_CHANNEL_START);
    }

    /** 读取自定义配置键 **/
    public static final String custom(String key,String val){
        return get(sCustomMap,key,val,KEY_CUSTOM_START);
    }

    /** 读取系统配置 **/
    private static final void readSystemConfigs(){
        // Files load in a fixed order: system, union, publish, channel, custom. When two files
        // give the same prefixed key, the later file's value wins in the shared map.
        Attribute attr = Attribute.get(sApplication,PROPS_FILE_SYSTEM);
        if(attr.getProperties() != null){
            for(String key : attr.getProperties().stringPropertyNames()){
                String val = attr.getProperties().getProperty(key);
                set(key,val,"");
            }
        }
        attr = Attribute.get(sApplication,PROPS_FILE_UNION);
        if(attr.getProperties() != null){
            for(String key : attr.getProperties().stringPropertyNames()){
                String val = attr.getProperties().getProperty(key);
                set(key,val,KEY_UNION_START);
            }
        }
        attr = Attribute.get(sApplication,PROPS_FILE_PUBLISH);
        if(attr.getProperties() != null){
            for(String key : attr.getProperties().stringPropertyNames()){
                String val = attr.getProperties().getProperty(key);
                set(key,val,KEY_PUBLISH_START);
            }
        }
        attr = Attribute.get(sApplication,PROPS_FILE_CHANNEL);
        if(attr.getProperties() != null){
            for(String key : attr.getProperties().stringPropertyNames()){
                String val = attr.getProperties().getProperty(key);
                set(key,val,KEY_CHANNEL_START);
            }
        }
        attr = Attribute.get(sApplication,PROPS_FILE_CUSTOM);
        if(attr.getProperties() != null){
            for(String key : attr.getProperties().stringPropertyNames()){
                String val = attr.getProperties().getProperty(key);
                set(key,val,KEY_CUSTOM_START);
            }
        }
    }

    /** 设置值 **/
    private static final void set(String key,String val,String pre){
        // Matching is case-sensitive and tries the prefixes in a fixed order. A key with no known
        // prefix is retried once with the file prefix prepended, e.g. "appId" from union.ini
        // becomes "union.appId" and lands in sUnionMap, while an empty prefix drops it.
        if(key.startsWith(KEY_SYSTEM_START)) sSystemMap.put(key,val);
        else if(key.startsWith(KEY_UNION_START)) sUnionMap.put(key,val);
        else if(key.startsWith(KEY_PUBLISH_START)) sPublishMap.put(key,val);
        else if(key.startsWith(KEY_CHANNEL_START)) sChannelMap.put(key,val);
        else if(key.startsWith(KEY_CUSTOM_START)) sCustomMap.put(key,val);
        else if(pre != null && pre.length() > 0){
            set(pre.toLowerCase() + key,val,"");
        }
    }

    /** 读取Key **/
    private static final String get(Map<String,String> map,String key,String val,String pre){
        try {
            // The prefix is added only when missing, so custom("custom.k", d) and custom("k", d)
            // read the same entry.
            String fin = !key.startsWith(pre) ? pre + key : key;
            String res = map.get(fin);
            // A missing entry returns the default; a null key throws inside the try and also
            // yields the default.
            return res == null ? val : res;
        }catch (Throwable tr){
            tr.printStackTrace();
        }
        return val;
    }
}
