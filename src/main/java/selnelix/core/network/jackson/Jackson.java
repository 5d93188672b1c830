/*
 * Holds a JSON object that Jackson fills one key at a time through the any-setter, keeping
 * insertion order. It reads nested values along a path of object keys and array indexes and falls
 * back to a default.
 */
package selnelix.core.network.jackson;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 由 JacksonParser 填充的 JSON 对象，get 沿键（对象）与下标（数组）取值。
 */
public class Jackson {

    private final Map<String, Object> mData = new LinkedHashMap<>();

    @JsonAnySetter
    void set(String key, Object value) {
        mData.put(key, value);
    }

    /**
     * 路径不存在、值为 null 或类型与默认值不同时返回默认值，例如 get("", "plugins", 0, "partKey")。
     */
    protected <T> T get(T defVal, Object... path) {
        Object value = mData;
        for (Object key : path) {
            // A String key steps into a map and an in-range Integer steps into a list. Any other
            // pairing gives defVal, for example an index on an object, or index 3 on a two-element
            // list.
            if (value instanceof Map && key instanceof String) {
                value = ((Map<?, ?>) value).get(key);
            } else if (value instanceof List && key instanceof Integer
                    && (Integer) key >= 0 && (Integer) key < ((List<?>) value).size()) {
                value = ((List<?>) value).get((Integer) key);
            } else {
                return defVal;
            }
        }
        // With defVal "" and a stored Integer 5, isInstance fails and "" is returned. A null
        // defVal accepts any non-null value without a type check.
        if (value == null || (defVal != null && !defVal.getClass().isInstance(value))) {
            return defVal;
        }
        return (T) value;
    }
}
