/*
 * The channel layer's application: the last stop of the Application callbacks, each one logged.
 */
package selnelix.usdk.selnelix;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import selnelix.core.publish.IChannelApp;

/**
 * Package-private, so only this package creates it. Each callback writes one debug line under the
 * tag ChannelApp and does nothing else.
 */
class OkChannelApp implements IChannelApp {

    private static final String TAG = "ChannelApp";

    @Override
    public void onCreate(Application application) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void attachBaseContext(Application application) {
        Log.d(TAG, "attachBaseContext");
    }

    @Override
    public void onLowMemory(Application application) {
        Log.d(TAG, "onLowMemory");
    }

    @Override
    public void onTrimMemory(Application application, int level) {
        // The level is logged as the number, for example "onTrimMemory 20".
        Log.d(TAG, "onTrimMemory " + level);
    }

    @Override
    public void onTerminate(Application application) {
        Log.d(TAG, "onTerminate");
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        // newConfig itself is not logged.
        Log.d(TAG, "onConfigurationChanged");
    }
}
