/*
 * Hooks mirroring Application callbacks, including attachBaseContext and onTrimMemory, each handed
 * the Application it concerns.
 */
package selnelix.core.interfaces;

import android.app.Application;
import android.content.res.Configuration;

public interface IApplication {
    void onCreate(Application application);

    void attachBaseContext(Application application);

    void onLowMemory(Application application);

    void onTrimMemory(Application application, int level);

    void onTerminate(Application application);

    void onConfigurationChanged(Application application, Configuration newConfig);
}
