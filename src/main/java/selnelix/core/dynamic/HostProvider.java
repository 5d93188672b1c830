/*
 * Process-wide registry from an api name to any object, shared through singleton().
 */
package selnelix.core.dynamic;

import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HostProvider {


    private Map<String, Object> provider = Collections.synchronizedMap(new HashMap<String, Object>());

    public final static HostProvider singleton() {
        return Holder.holder;
    }

    HostProvider() {
    }

    /**
     * Unchecked cast: an unknown api yields null, and a wrong T fails only where the caller uses
     * the result.
     */
    public final <T> T get(String api) {
        return (T) provider.get(api);
    }

    /**
     * Empty names and null objects are skipped, and a repeated name replaces the earlier object.
     */
    public final HostProvider put(String api, Object p) {
        if (!TextUtils.isEmpty(api) && p != null) {
            Log.d("HostProvider", "add provider:" + api + "--->val:" + p.toString());
            provider.put(api, p);
        }
        return this;
    }


    private static class Holder {
        private final static HostProvider holder = new HostProvider();
    }
}
