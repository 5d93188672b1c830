/*
 * Serializable key-value bag carrying request data plus an int what code and a function name. The
 * self-typed TO parameter lets put, putAll and the setters return the concrete subtype for
 * chaining.
 */
package selnelix.core.interfaces;

import java.io.Serializable;
import java.util.Map;

public interface IParameter<TO extends IParameter> extends Serializable {
    TO put(String key, Object val);

    Object get(String key);

    <T> T get(String key, T defVal);

    TO putAll(IParameter params);

    TO putAll(Map<String, Object> params);

    Map<String, String> map();

    TO setWhat(int what);

    int getWhat();

    TO setFunction(String api);

    String getFunction();

    void remove(String key);

    boolean contains(String key);

    Map<String, Object> container();

    boolean isEmpty();
}
