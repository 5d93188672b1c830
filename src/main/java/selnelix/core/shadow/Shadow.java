/*
 * Sets up and drives the plugin runtime as one process-wide singleton. Call setPluginManager, then
 * initialize, which builds the plugin manager and recovers the runtime in the plugin process. Then
 * loadPlugin, which enters every part of a plugin zip in the background in dependency order.
 * Finally enter, which opens the plugin with the same zip path and forwards loading events to a
 * caller callback.
 */
package selnelix.core.shadow;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.tencent.shadow.core.common.LoggerFactory;
import com.tencent.shadow.dynamic.host.DynamicPluginManager;
import com.tencent.shadow.dynamic.host.DynamicRuntime;
import com.tencent.shadow.dynamic.host.EnterCallback;
import com.tencent.shadow.dynamic.host.PluginManager;

import java.io.File;
import java.util.List;

import selnelix.core.interfaces.Consumer;
import selnelix.core.interfaces.Function;
import selnelix.core.shadow.logger.AndroidLogLoggerFactory;
import selnelix.core.shadow.updater.FixedPathPmUpdater;
import selnelix.core.util.AsyncTaskCompat;
import selnelix.core.util.Constants;
import selnelix.core.util.Globals;
import selnelix.core.util.ThreadUtils;

public final class Shadow {

    /**
     * Built once by initialize; it stays null if the updater finds no latest file, and later
     * initialize calls then try again.
     */
    private PluginManager mPluginManager;

    /**
     * Set by loadPlugin before its background task starts, so load and any later enter use the
     * same zip path.
     */
    private File mPluginFile;

    private File mPluginManagerFile;

    /**
     * Holder idiom: the instance is created on the first singleton() call, and JVM class
     * initialization makes that thread-safe without locking.
     */
    private static class Holder {
        private final static Shadow holder = new Shadow();
    }

    public static final Shadow singleton() {
        return Holder.holder;
    }

    Shadow() {

    }

    /**
     * Only records the file, which initialize later checks and builds the manager from; returns
     * this for chaining.
     */
    public final Shadow setPluginManager(File f) {
        this.mPluginManagerFile = f;

        return this;
    }

    public final void initialize(Context context) {
        if (mPluginManager != null) {
            return;
        }

        if (mPluginManagerFile == null || !mPluginManagerFile.exists() || !mPluginManagerFile.isFile()) {
            throw new RuntimeException("the pluginmanager file don't find");
        }

        // Runs before the runtime is recovered; Android requires the WebView data directory suffix
        // to be set before the first WebView use in a process.
        setWebViewDataDirectorySuffix();

        LoggerFactory.setILoggerFactory(new AndroidLogLoggerFactory());

        // Recovery runs only where the process name ends with the configured id, e.g. id ":plugin"
        // matches "com.app:plugin"; an empty id skips it.
        if (isProcess(context, getSelneLixProcessName())) {
            DynamicRuntime.recoveryRuntime(context);
        }

        mPluginManager = getPluginManager(mPluginManagerFile);
    }

    /**
     * complete receives load's result, which is false if reading the zip or entering any part
     * threw.
     */
    public final void loadPlugin(final Context ctx, File file, Consumer<Boolean> complete) {
        mPluginFile = file;

        AsyncTaskCompat<Void, Boolean, Boolean> task = new AsyncTaskCompat<>();
        task.inBackground(new Function<Void[], Boolean>() {
            @Override
            public Boolean apply(Void[] params) {
                return load(ctx);
            }
        }).postExecute(complete).execute(new Void[0]);
    }

    public interface Callback {
        void onShowLoadingView(View view);

        void onCloseLoadingView();

        void onEnterComplete();
    }

    /**
     * Puts the zip path under the same key load uses, then hands each EnterCallback event to
     * ThreadUtils.run; a null callback just drops the events.
     */
    public final void enter(Context context, long fromId, Bundle bundle, Callback callback) {
        if (bundle != null) {
            bundle.putString(Constants.Shadows.KEY_PLUGIN_ZIP_PATH, mPluginFile.getAbsolutePath());
        }

        mPluginManager.enter(context, fromId, bundle, new EnterCallback() {
            @Override
            public void onShowLoadingView(final View view) {
                ThreadUtils.run(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onShowLoadingView(view);
                        }
                    }
                });
            }

            @Override
            public void onCloseLoadingView() {
                ThreadUtils.run(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCloseLoadingView();
                        }
                    }
                });
            }

            @Override
            public void onEnterComplete() {
                ThreadUtils.run(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onEnterComplete();
                        }
                    }
                });
            }
        });
    }

    private boolean load(Context context) {
        try {
            // If the zip cannot be read, Tree.from returns null, and the loop throws, which the
            // catch turns into false.
            Tree tree = Tree.from(mPluginFile);

            // Parts come in dependency order, e.g. base before game and main; each enter carries
            // the part key, fromId 1000 and no callback.
            for (String partKey : tree.plugins()) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.Shadows.KEY_PLUGIN_ZIP_PATH, mPluginFile.getAbsolutePath());
                bundle.putString(Constants.Shadows.KEY_PLUGIN_PART_KEY, partKey);

                mPluginManager.enter(context, Constants.Shadows.FROM_ID_LOAD, bundle, null);
            }

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns null when the updater reports no latest file.
     */
    private static PluginManager getPluginManager(File file) {
        FixedPathPmUpdater updater = new FixedPathPmUpdater(file);

        File pm = updater.getLatest();
        if (pm != null) {
            return new DynamicPluginManager(updater);
        }

        return null;
    }

    private static void setWebViewDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        WebView.setDataDirectorySuffix(Application.getProcessName());
    }

    private static void detectNonSdkApiUsageOnAndroidP() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        builder.detectNonSdkApiUsage();
        StrictMode.setVmPolicy(builder.build());
    }

    /**
     * Finds this process's name by matching its pid among running processes; if none matches, the
     * name stays empty and the result is false.
     */
    private static boolean isProcess(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        String processName = "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == android.os.Process.myPid()) {
                processName = processInfo.processName;
                break;
            }
        }

        return processName.endsWith(id);
    }

    /**
     * Reads the plugin process id from Globals' system settings, with an empty default that makes
     * isProcess return false.
     */
    private static String getSelneLixProcessName() {
        return Globals.system("system.shadow.process.id", "");
    }
}
