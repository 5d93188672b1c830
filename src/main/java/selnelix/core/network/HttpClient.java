/*
 * Static entry point that builds IHttpClient instances from a swappable factory, defaulting to
 * AndroidHttpClientFactory. httpClient() asks the current factory anew on each call.
 */
package selnelix.core.network;

import selnelix.core.network.android.AndroidHttpClientFactory;

public final class HttpClient {
    private static IHttpClient.Factory sFactory = new AndroidHttpClientFactory();

    public static final void setFactory(IHttpClient.Factory factory) {
        sFactory = factory;
    }

    public static final IHttpClient httpClient() {
        return sFactory.create();
    }
}
