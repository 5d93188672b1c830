/*
 * Shows a loading dialog, then copies two bundled assets into the app's files directory and hands
 * them to the shared Shadow singleton. The plugin manager is set and initialized with the
 * application first, and the plugin is then loaded for the activity. Any failure is reported as
 * false. The dialog stays up in both cases until dismiss is called.
 */
package selnelix.usdk.selnelix.splash;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;
import java.io.InputStream;

import selnelix.core.interfaces.Consumer;
import selnelix.core.shadow.Shadow;
import selnelix.core.util.FileUtils;

/**
 * <p>Description : The <code>ISplash</code> implementation, showing a loading dialog while the plugin loads.</p>
 */
class OkSplash implements ISplash {

    private Dialog mDialog;

    @Override
    public ISplash show(final Activity activity, final Consumer<Boolean> consumer) {

        // Show the loading dialog.
        mDialog = OkSplashUiBuilder.create(activity);

        try {

            // Order matters: the manager is set up on the Shadow singleton before the plugin is
            // loaded through that same instance.
            File file = new File(activity.getFilesDir(), "pluginmanager.apk");
            InputStream inputStream = activity.getAssets().open("pluginmanager.apk");
            FileUtils.copyToFile(inputStream, file);

            Shadow.singleton().setPluginManager(file).initialize(activity.getApplication());

            file = new File(activity.getFilesDir(), "plugin-debug.zip");
            inputStream = activity.getAssets().open("plugin-debug.zip");
            FileUtils.copyToFile(inputStream, file);

            Shadow.singleton().loadPlugin(activity, file, consumer);

        } catch (Throwable e) {
            // Catching Throwable means any failure while opening, copying or initializing reports
            // false instead of escaping show.
            e.printStackTrace();
            consumer.accept(false);

        }

        return this;
    }

    @Override
    public void dismiss() {
        // Requires a prior show, since mDialog is only assigned there.
        mDialog.dismiss();
    }

}
