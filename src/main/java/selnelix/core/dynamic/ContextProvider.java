/*
 * Holds one Context so it can be passed along. with() makes a new wrapper on each call, and
 * context() returns exactly what was given, null included.
 */
package selnelix.core.dynamic;

import android.content.Context;

public final class ContextProvider {
    private Context mContext = null;

    ContextProvider(Context context) {
        this.mContext = context;
    }

    public final Context context() {
        return mContext;
    }

    public static ContextProvider with(Context context) {
        return new ContextProvider(context);
    }

}
