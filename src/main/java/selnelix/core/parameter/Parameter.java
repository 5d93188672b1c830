/*
 * The key-value bag behind every parameter class: a map of values, a what code and a function
 * name. Setters return the concrete subtype so calls chain.
 */
package selnelix.core.parameter;

import java.util.HashMap;
import java.util.Map;

import selnelix.core.interfaces.IParameter;

/**
 * TO is the concrete subclass. self casts to it without a check, so subclasses pass their own type
 * as TO, which lets chained setters return them.
 */
public class Parameter<TO extends IParameter> implements IParameter<TO> {

    /**
     * This one map holds all values. Null values are allowed and are kept until map() filters them
     * out.
     */
    private final HashMap<String, Object> mContainer = new HashMap<>();

    private int mWhat;

    private String mFunction;

    @SuppressWarnings("unchecked")
    private TO self() {
        return (TO) this;
    }

    @Override
    public TO put(String key, Object val) {
        mContainer.put(key, val);
        return self();
    }

    @Override
    public Object get(String key) {
        return mContainer.get(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defVal) {
        Object val = mContainer.get(key);
        // A key stored with null and a missing key both give defVal. The cast is unchecked, so a
        // wrong T shows up as a ClassCastException where the caller uses the result.
        return val == null ? defVal : (T) val;
    }

    @Override
    @SuppressWarnings("unchecked")
    public TO putAll(IParameter params) {
        if (params != null) {
            // Only the other bag's values are copied; its what code and function name stay behind.
            // Values for keys present in both replace the ones held here.
            mContainer.putAll(params.container());
        }
        return self();
    }

    @Override
    public TO putAll(Map<String, Object> params) {
        if (params != null) {
            mContainer.putAll(params);
        }
        return self();
    }

    /**
     * The values as strings; null values are left out.
     */
    @Override
    public Map<String, String> map() {
        // For example, {"n": 5, "none": null} becomes {"n": "5"}.
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : mContainer.entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    @Override
    public TO setWhat(int what) {
        mWhat = what;
        return self();
    }

    @Override
    public int getWhat() {
        return mWhat;
    }

    @Override
    public TO setFunction(String api) {
        mFunction = api;
        return self();
    }

    @Override
    public String getFunction() {
        return mFunction;
    }

    @Override
    public void remove(String key) {
        mContainer.remove(key);
    }

    @Override
    public boolean contains(String key) {
        return mContainer.containsKey(key);
    }

    @Override
    public Map<String, Object> container() {
        // This returns the live map, not a copy. Changes made through it change this parameter,
        // and putAll(IParameter) reads other bags through it.
        return mContainer;
    }

    @Override
    public boolean isEmpty() {
        return mContainer.isEmpty();
    }
}
