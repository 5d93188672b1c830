/*
 * Forwards every Application lifecycle callback to the shared SelneLix.Application handler. Each
 * override calls the framework's super method first, then passes this instance and any callback
 * argument to the handler.
 */
package selnelix.usdk.selnelix;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class OkApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Passes this rather than base, so the handler gets the Application whose base context the
        // super call just attached.
        SelneLix.Application.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SelneLix.Application.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        SelneLix.Application.onTerminate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        SelneLix.Application.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        SelneLix.Application.onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        SelneLix.Application.onTrimMemory(this, level);
    }

}
