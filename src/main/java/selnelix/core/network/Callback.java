/*
 * Asynchronous result hook receiving one value, used by IHttpClient.enqueue.
 */
package selnelix.core.network;

public interface Callback<T> {
    void callback(T respond);
}
