/*
 * Demo activity with two View-taking handlers. Each copies a plugin-manager APK and a plugin
 * archive from assets into internal storage, initialises the Shadow plugin framework with that
 * manager and loads the plugin. When loading reports back, the handler asks SelneLix to run the
 * "dev_tools" function. The two handlers differ in which manager APK they copy, and doExec also
 * issues the dev_tools call directly after its try block.
 */
package selnelix.okdemo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.InputStream;

import selnelix.core.interfaces.Consumer;
import selnelix.core.interfaces.IReceiver;
import selnelix.core.shadow.Shadow;
import selnelix.core.util.FileUtils;
import selnelix.usdk.compat.parameter.ExecParameter;
import selnelix.usdk.selnelix.SelneLix;

public class MainActivity extends Activity implements IReceiver {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //前往初始化扩展
        SelneLix.Activity.onCreate(this);
    }

    public void doInit(View view){
        try {
            // setPluginManager and loadPlugin take a File, so each asset is first copied to
            // internal storage; every call copies again to the same path.
            File file = new File(getFilesDir(),"pluginmanager.apk");
            InputStream in = getAssets().open("pluginmanager.apk");
            FileUtils.copyToFile(in,file);
            //设置插件初始化
            Shadow.singleton().setPluginManager(file).initialize(getApplication());
            //装载测试插件代码
            file = new File(getFilesDir(),"plugin-debug.zip");
            in = getAssets().open("plugin-debug.zip");
            FileUtils.copyToFile(in,file);
            final MainActivity mainActivity = this;
            // The callback ignores its Boolean result, so dev_tools is requested even when loading
            // reports false.
            Shadow.singleton().loadPlugin(this,file, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    ExecParameter parameter = new ExecParameter();
                    parameter.setFunction("dev_tools");
                    //启动开发工具
                    SelneLix.Game.exec(mainActivity,parameter);
                }
            });
        }catch (Throwable tr){
            // Any failure in copying or setup is only printed, and the rest of the try block is
            // skipped.
            tr.printStackTrace();
        }
    }

    public void doExec(View view){
        try {
            File file = new File(getFilesDir(),"pluginmanager28.apk");
            InputStream in = getAssets().open("pluginmanager28.apk");
            FileUtils.copyToFile(in,file);
            //设置插件初始化
            Shadow.singleton().setPluginManager(file).initialize(getApplication());
            //装载测试插件代码
            file = new File(getFilesDir(),"plugin-debug.zip");
            in = getAssets().open("plugin-debug.zip");
            FileUtils.copyToFile(in,file);
            final MainActivity mainActivity = this;
            Shadow.singleton().loadPlugin(this,file, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    ExecParameter parameter = new ExecParameter();
                    parameter.setFunction("dev_tools");
                    //启动开发工具
                    SelneLix.Game.exec(mainActivity,parameter);
                }
            });
        }catch (Throwable tr){
            tr.printStackTrace();
        }
        // This runs after the try block whether or not it succeeded, independently of the
        // loadPlugin callback.
        ExecParameter parameter = new ExecParameter();
        parameter.setFunction("dev_tools");
        //启动开发工具
        SelneLix.Game.exec(this,parameter);
    }

}
