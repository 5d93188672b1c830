/*
 * Default RequestMap.Builder that RequestMap.build falls back to, copying header and body into its
 * own maps.
 */
package selnelix.core.network;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class InnerBuilder implements RequestMap.Builder {
    private Map<String, String> mHeader = Collections.synchronizedMap(new HashMap<String, String>());
    Map<String, String> mBody = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * The secret map is not copied, and a second call merges into the earlier entries instead of
     * replacing them.
     */
    @Override
    public RequestMap.Builder build(Map<String, String> header, Map<String, String> body, Map<String, String> secret) {
        mHeader.putAll(header);
        mBody.putAll(body);
        return this;
    }

    @Override
    public Map<String, String> header() {
        return mHeader;
    }

    @Override
    public Map<String, String> body() {
        return mBody;
    }

}
