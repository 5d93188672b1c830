/*
 * Assembles one HTTP request's header, body and secret maps as strings. Static maps hold global
 * header and body entries that each new instance copies in its constructor, so later global
 * changes never reach existing instances. build() lets every registered interceptor edit the three
 * maps in place. It then hands them to the global creator's builder, the per-instance creator's
 * builder or an InnerBuilder, in that order.
 */
package selnelix.core.network;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RequestMap<T extends RequestMap> {

    /**
     * Keyed by interceptor name, so a second interceptor with the same name replaces the first.
     * Iteration order in build follows the HashMap, not insertion order.
     */
    private static Map<String, Interceptor> sInterceptor = Collections.synchronizedMap(new HashMap<String, Interceptor>());
    private static Map<String, String> sHeader = Collections.synchronizedMap(new HashMap<String, String>());
    private static Map<String, String> sBody = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Creator set by setGlobalBuilder; when it returns a builder, it takes precedence over any
     * per-instance creator.
     */
    private static BuilderCreator sBuilder = null;


    public static void addInterceptor(Interceptor inter) {
        if (inter != null && !TextUtils.isEmpty(inter.getName())) {
            sInterceptor.put(inter.getName(), inter);
        }
    }

    /**
     * Entries are stored as val.toString(); null values, empty keys and values whose text is empty
     * are dropped. For example, ("uid", 0) stores "0", but ("uid", "") is skipped.
     */
    public static void addGlobalHeader(String key, Object val) {
        if (!TextUtils.isEmpty(key) && val != null && !TextUtils.isEmpty(val.toString())) {
            sHeader.put(key, val.toString());
        }
    }

    /**
     * Each entry goes through the single-entry filter, and a null map throws NullPointerException.
     */
    public static void addGlobalHeader(Map<String, Object> map) {
        Set<String> keySet = map.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            addGlobalHeader(next, map.get(next));
        }
    }

    public static void addGlobalBody(String key, Object val) {
        if (!TextUtils.isEmpty(key) && val != null && !TextUtils.isEmpty(val.toString())) {
            sBody.put(key, val.toString());
        }
    }

    public static void addGlobalBody(Map<String, Object> map) {
        Set<String> keySet = map.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            addGlobalBody(next, map.get(next));
        }

    }

    /**
     * Per-request maps; only these are passed to interceptors and builders, never the static
     * globals.
     */
    private Map<String, String> mBody = Collections.synchronizedMap(new HashMap<String, String>());
    private Map<String, String> mSecret = Collections.synchronizedMap(new HashMap<String, String>());
    private Map<String, String> mHeader = Collections.synchronizedMap(new HashMap<String, String>());
    private BuilderCreator mBuilder = null;

    public RequestMap() {
        init();
    }

    /**
     * Stores val.toString() under key, skipping empty keys and null or empty values. The unchecked
     * cast to T returns this as the subclass type.
     */
    public final T addHeader(String key, Object val) {
        if (!TextUtils.isEmpty(key) && val != null && !TextUtils.isEmpty(val.toString())) {
            mHeader.put(key, val.toString());
        }
        return (T) this;
    }

    public final T addHeader(Map<String, Object> map) {
        Set<String> keySet = map.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            addHeader(next, map.get(next));
        }
        return (T) this;
    }

    public final T add(String key, Object val) {
        if (!TextUtils.isEmpty(key) && val != null && !TextUtils.isEmpty(val.toString())) {
            mBody.put(key, val.toString());
        }
        return (T) this;
    }

    public final T add(Map<String, Object> map) {
        Set<String> keySet = map.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            add(next, map.get(next));
        }
        return (T) this;
    }

    /**
     * Secret entries reach only interceptors and the chosen builder, and InnerBuilder discards
     * them.
     */
    public final T addSecret(String key, Object val) {
        if (!TextUtils.isEmpty(key) && val != null && !TextUtils.isEmpty(val.toString())) {
            mSecret.put(key, val.toString());
        }
        return (T) this;
    }

    public final T addSecret(Map<String, Object> map) {
        Set<String> keySet = map.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            addSecret(next, map.get(next));
        }
        return (T) this;
    }

    /**
     * Copies the global body and header entries through add and addHeader, so they pass the same
     * filter. Entries later added to this instance with the same key overwrite them.
     */
    private final void init() {
        synchronized (sBody) {
            Set<String> bodies = sBody.keySet();
            for (String body : bodies) {
                add(body, sBody.get(body));
            }
        }
        synchronized (sHeader) {
            Set<String> headers = sHeader.keySet();
            for (String header : headers) {
                addHeader(header, sHeader.get(header));
            }
        }

    }

    /**
     * Interceptors change this instance's maps directly, so calling build twice runs them twice
     * over already intercepted data.
     */
    public Builder build() {
        Set<String> interceptors = sInterceptor.keySet();
        for (String key : interceptors) {
            sInterceptor.get(key).intercept(mHeader, mBody, mSecret);
        }
        // A creator returning null falls through to the next choice. For example, with both
        // creators set only the global one is used, while with sBuilder unset and mBuilder
        // returning null the result is a new InnerBuilder.
        if (sBuilder != null) {
            Builder builder = sBuilder.create();
            if (builder != null) {
                return builder.build(mHeader, mBody, mSecret);
            }
        }
        if (mBuilder != null) {
            Builder builder = mBuilder.create();
            if (builder != null) {
                return builder.build(mHeader, mBody, mSecret);
            }
        }
        return new InnerBuilder().build(mHeader, mBody, mSecret);
    }

    public static final void setGlobalBuilder(BuilderCreator builder) {
        RequestMap.sBuilder = builder;
    }

    /**
     * Sets the per-instance creator, which is used only when no global creator supplies a builder.
     */
    public final T BuilderCreator(BuilderCreator builder) {
        mBuilder = builder;
        return (T) this;
    }


    public interface BuilderCreator {
        Builder create();
    }


    /**
     * Returns the live shared map, so edits through it affect every RequestMap constructed
     * afterwards.
     */
    public static Map<String, String> getGlobalHeader() {
        return sHeader;
    }

    public static Map<String, String> getGlobalBody() {
        return sBody;
    }

    public interface Interceptor {
        String getName();

        void intercept(Map<String, String> header, Map<String, String> body, Map<String, String> secret);
    }

    public interface Builder {
        Builder build(Map<String, String> header, Map<String, String> body, Map<String, String> secret);

        Map<String, String> header();

        Map<String, String> body();
    }
}
