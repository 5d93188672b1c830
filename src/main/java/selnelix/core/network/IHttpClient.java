/*
 * Fluent HTTP request builder whose setters, addHeader and addBody return the client for chaining.
 * execute() returns a response, while enqueue() delivers it to a Callback. Factory lets HttpClient
 * swap the implementation.
 */
package selnelix.core.network;

import java.util.Map;

public interface IHttpClient {

    IHttpClient setMethod(Method method);

    IHttpClient setUrl(String url);

    IHttpClient addHeader(String key, String val);

    IHttpClient addBody(String key, String val);

    IHttpClient addHeader(Map<String, String> params);

    IHttpClient addBody(Map<String, String> params);

    IHttpClient setConnectTimeOut(int time);

    IHttpClient setReadTimeOut(int time);

    IHttpResponse execute();

    void enqueue(final Callback<IHttpResponse> callback);


    abstract class Factory {
        public abstract IHttpClient create();
    }

    enum Method {
        GET,
        POST
    }
}
