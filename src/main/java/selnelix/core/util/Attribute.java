/*
 * Loads a Java properties file from the app's assets and reads keys with a fallback default. A
 * missing asset yields an instance whose properties are null, so every lookup returns the default.
 */
package selnelix.core.util;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * 属性文件
 */
public class Attribute {

    private Properties mProperties;

    public Attribute(InputStream in){
        // A load failure is only printed; whatever was read before it stays in the properties.
        try {
            if(in != null){
                mProperties = new Properties();
                mProperties.load(in);
            }
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    /** 获取键 **/
    public final String get(String key,String def){
        try {
            if(mProperties != null) return mProperties.getProperty(key,def);
        }catch (Throwable tr){
            tr.printStackTrace();
        }
        return def;
    }

    /** 获取属性集 **/
    public final Properties getProperties(){
        return mProperties;
    }

    /** 获取属性文件 **/
    public static final Attribute get(Context context,String res){
        try (InputStream in = context.getAssets().open(res)) {
            return new Attribute(in);
        }catch (Throwable tr){
            Log.e("selnelix", "未找到" + res + "文件");
        }
        // Callers must still null-check getProperties() on this fallback instance.
        return new Attribute(null);
    }
}
