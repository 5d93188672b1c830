/*
 * Result of one HTTP request: the status code (-1 when none was received), the body text, and the
 * error that stopped the request, if any.
 */
package selnelix.core.network;

public interface IHttpResponse {
    int code();

    String body();

    Throwable throwable();
}
