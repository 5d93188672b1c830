/*
 * Static accessors that return the application and activity contexts stored in Globals, for code
 * holding no Context.
 */
package selnelix.core.shadow;

import android.content.Context;

import selnelix.core.util.Globals;

/**
 * The compat class used Shadow
 */
public final class ShadowCompat {

    /**
     * get application context
     *
     * @return the application context
     */
    public static final Context applicationContext() {
        return Globals.getApplication();
    }

    /**
     * get activity context
     *
     * @return the activity context
     */
    public static final Context activityContext() {
        // No null check is made here; the value is passed through as Globals returns it.
        return Globals.getActivity();
    }
}
