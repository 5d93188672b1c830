/*
 * Contract for a splash shown while a plugin loads. show starts loading, reports success or
 * failure through the callback, and returns the splash so the caller can later dismiss it. Factory
 * lets callers obtain a splash without naming its implementation.
 */
package selnelix.usdk.selnelix.splash;

import android.app.Activity;

import selnelix.core.interfaces.Consumer;

/**
 * <p>Description : The <code>Splash</code> interface.</p>
 */
public interface ISplash {

    /**
     * Show the <code>Splash</code>.
     *
     * @param activity The host activity.
     * @param callback The callback when the loading of the plugin is complete.
     *                 The boolean parameter is used to determine whether the loading is in success.
     * @return {@link ISplash} Instance.
     */
    ISplash show(final Activity activity, final Consumer<Boolean> callback);

    /**
     * Dismiss the <code>Splash</code>.
     */
    void dismiss();

    abstract class Factory {
        public abstract ISplash create();
    }

}
