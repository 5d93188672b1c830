/*
 * Factory whose create returns a new, independent AndroidHttpClient on each call.
 */
package selnelix.core.network.android;

import selnelix.core.network.IHttpClient;

public class AndroidHttpClientFactory extends IHttpClient.Factory {
    @Override
    public IHttpClient create() {
        return new AndroidHttpClient();
    }
}
