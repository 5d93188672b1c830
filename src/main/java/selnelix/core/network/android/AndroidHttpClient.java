/*
 * Implements IHttpClient with HttpURLConnection. A builder-style instance collects the URL,
 * method, timeouts, headers and form fields, then execute runs a blocking GET or POST and packs
 * the status code, body text or caught error into an AndroidHttpResponse. enqueue runs the same
 * execute on an AsyncTask and passes the result to the callback on the main thread. When the class
 * loads, it tries to install a process-wide TLS socket factory and hostname verifier that delegate
 * to the platform defaults, and each HTTPS connection is also given them explicitly. Request and
 * response details are written to the debug log.
 */
package selnelix.core.network.android;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import selnelix.core.network.Callback;
import selnelix.core.network.IHttpClient;
import selnelix.core.network.IHttpResponse;

final class AndroidHttpClient implements IHttpClient {

    public static final String UTF8 = "UTF-8";
    private static final String TLS = "TLS";

    // Platform defaults, captured before the static block replaces the default verifier
    private static X509TrustManager defaultTrustManager = findDefaultTrustManager();
    /**
     * Field initializers run in textual order before the static block, so this holds the original
     * verifier; read after the block, it would return the wrapper itself and verify would recurse
     * endlessly.
     */
    private static HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Delegates to the platform trust manager so the custom SSLContext checks certificates as the
     * default would; with no default found, every check throws CertificateException and the
     * accepted-issuer list is empty, so no certificate passes.
     */
    private static X509TrustManager x509TrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {
            if (defaultTrustManager == null) {
                throw new CertificateException("No default trust manager");
            }
            defaultTrustManager.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {
            if (defaultTrustManager == null) {
                throw new CertificateException("No default trust manager");
            }
            defaultTrustManager.checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager == null ? new X509Certificate[0] : defaultTrustManager.getAcceptedIssuers();
        }
    };

    /**
     * Rejects a null or empty host name before delegating to the captured platform verifier, and
     * returns false when none was captured.
     */
    private static HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            return !TextUtils.isEmpty(hostname) && defaultHostnameVerifier != null
                    && defaultHostnameVerifier.verify(hostname, sslSession);
        }
    };
    /**
     * Built once in the static block and shared by all instances; its socket factory is set on
     * each HTTPS connection in get and post.
     */
    private static SSLContext sslContext = null;

    static {
        // If any step throws, the remaining steps are skipped and class loading still completes.
        try {
            sslContext = SSLContext.getInstance(TLS);
            X509TrustManager[] xtmArray = new X509TrustManager[]{x509TrustManager};
            // A null key-manager array means no client certificate is offered; the only trust
            // manager is the delegating wrapper.
            sslContext.init(null, xtmArray, new SecureRandom());

            if (sslContext != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            }
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        } catch (Exception ignore) {
        }
    }

    /**
     * Initialising the factory with a null KeyStore makes it load the system default trust store;
     * the first X509 manager is returned, or null if there is none or the lookup throws.
     */
    private static X509TrustManager findDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Reassigned on every get or post call and disconnected in that call's finally block.
     */
    private HttpURLConnection mHttpURLConnection;
    private String mUrl;
    private Method mMethod = Method.GET;
    /**
     * For POST, append adds Content-Type and Content-Length to this map, so those entries persist
     * for later calls on the same instance.
     */
    private Map<String, String> mHeader = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Form fields, sent as an x-www-form-urlencoded body for POST or appended to the URL query for
     * GET.
     */
    private Map<String, String> mBody = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Both timeouts are in milliseconds, 60 000 by default; HttpURLConnection treats 0 as no
     * timeout.
     */
    private int mConnectTimeOut = 60 * 1000;
    private int mReadTimeOut = 60 * 1000;

    @Override
    public IHttpClient setConnectTimeOut(int duration) {
        mConnectTimeOut = duration;
        return this;
    }

    @Override
    public IHttpClient setReadTimeOut(int duration) {
        mReadTimeOut = duration;
        return this;
    }

    @Override
    public IHttpClient setUrl(String url) {
        mUrl = url;
        return this;
    }

    @Override
    public IHttpClient setMethod(Method method) {
        mMethod = method;
        return this;
    }

    @Override
    public IHttpClient addHeader(Map<String, String> header) {
        // Each entry goes through the single-pair overload, so the same empty key/value filter
        // applies.
        if (!Utils.isNull(header)) {
            for (String k : header.keySet()) {
                String v = header.get(k);
                addHeader(k, v);
            }
        }
        return this;
    }

    @Override
    public IHttpClient addHeader(String key, String value) {
        // Pairs with a null or empty key or value are dropped without notice; a repeated key
        // overwrites the earlier value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mHeader.put(key, value);
        }
        return this;
    }

    @Override
    public IHttpClient addBody(Map<String, String> body) {
        if (!Utils.isNull(body)) {
            for (String k : body.keySet()) {
                String v = body.get(k);
                addBody(k, v);
            }
        }
        return this;
    }

    @Override
    public IHttpClient addBody(String key, String value) {
        // Same filter as addHeader, so a form field with an empty value is never sent; a repeated
        // key keeps the last value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mBody.put(key, value);
        }
        return this;
    }

    @Override
    public IHttpResponse execute() {
        // Only POST is special-cased; every other Method value is sent as GET.
        if (mMethod == Method.POST) {
            return post();
        } else {
            return get();
        }
    }

    @Override
    public void enqueue(final Callback<IHttpResponse> callback) {
        // doInBackground runs on a worker thread and onPostExecute on the main thread. The
        // callback gets the response even when the request failed, with throwable set.
        new AsyncTask<Void, Void, IHttpResponse>() {
            @Override
            protected IHttpResponse doInBackground(Void... voids) {
                return AndroidHttpClient.this.execute();
            }

            @Override
            protected void onPostExecute(IHttpResponse response) {
                super.onPostExecute(response);
                callback.callback(response);
            }
        }.execute();

    }

    /**
     * Any Throwable, network errors included, is stored in the response instead of being thrown,
     * so callers check throwable() as well as code().
     */
    private IHttpResponse get() {
        final AndroidHttpResponse response = new AndroidHttpResponse();
        InputStream in = null;
        try {

            // For GET, formatUrl moves the form fields into the query string.
            URL url = new URL(formatUrl());
            mHttpURLConnection = (HttpURLConnection) url.openConnection();
            if (mHttpURLConnection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) mHttpURLConnection).setHostnameVerifier(hostnameVerifier);
                ((HttpsURLConnection) mHttpURLConnection)
                        .setSSLSocketFactory(sslContext.getSocketFactory());
            }

            mHttpURLConnection.setRequestMethod("GET");
            mHttpURLConnection.setDoInput(true);
            mHttpURLConnection.setUseCaches(false);
            mHttpURLConnection.setConnectTimeout(mConnectTimeOut);
            mHttpURLConnection.setReadTimeout(mReadTimeOut);
            append(mHttpURLConnection);
            // Passing null logs only the end marker, because a GET sends no body.
            formatEndRequest(null);
            int code = mHttpURLConnection.getResponseCode();
            response.setCode(code);
            // Only exactly 200 reads the normal stream. Other codes, including other 2xx, use
            // getErrorStream, which can return null; in that case the body stays "".
            if (code == HttpURLConnection.HTTP_OK) {
                in = mHttpURLConnection.getInputStream();
            } else {
                in = mHttpURLConnection.getErrorStream();
            }

            if (in != null) {
                // Lines are rejoined with CRLF, so a body "a\nb" becomes "a\r\nb\r\n".
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, UTF8));
                StringBuilder buffer = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\r\n");
                }
                response.setBody(buffer.toString());
            }
            logResponse(mHttpURLConnection, response);
        } catch (Throwable e) {
            response.setThrowable(e);
        } finally {
            // Runs on success and failure alike.
            Utils.closeIo(in);
            closeConnect(mHttpURLConnection);
        }
        return response;
    }

    /**
     * Same flow as get, except that the form fields are written as the request body before the
     * status is read, and the output stream is closed as well.
     */
    private IHttpResponse post() {
        final AndroidHttpResponse response = new AndroidHttpResponse();
        InputStream in = null;
        OutputStream out = null;
        try {
            URL url = new URL(formatUrl());
            mHttpURLConnection = (HttpURLConnection) url.openConnection();
            if (mHttpURLConnection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) mHttpURLConnection).setHostnameVerifier(hostnameVerifier);
                ((HttpsURLConnection) mHttpURLConnection)
                        .setSSLSocketFactory(sslContext.getSocketFactory());
            }
            mHttpURLConnection.setRequestMethod("POST");
            mHttpURLConnection.setDoInput(true);
            mHttpURLConnection.setDoOutput(true);
            mHttpURLConnection.setUseCaches(false);
            mHttpURLConnection.setConnectTimeout(mConnectTimeOut);
            mHttpURLConnection.setReadTimeout(mReadTimeOut);
            append(mHttpURLConnection);
            String body = formatParameter();
            // Opening the output stream starts the request, so every setRequestProperty call in
            // append must come before this point; later header changes throw
            // IllegalStateException.
            out = mHttpURLConnection.getOutputStream();
            // URLEncoder output is pure ASCII, so the UTF-8 byte count equals the string length
            // used for Content-Length.
            out.write(body.getBytes(UTF8));
            out.flush();
            formatEndRequest(body);
            int code = mHttpURLConnection.getResponseCode();
            response.setCode(code);
            if (code == HttpURLConnection.HTTP_OK) {
                in = mHttpURLConnection.getInputStream();
            } else {
                in = mHttpURLConnection.getErrorStream();
            }
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, UTF8));
                StringBuilder buffer = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\r\n");
                }
                response.setBody(buffer.toString());
            }
            logResponse(mHttpURLConnection, response);
        } catch (Throwable e) {
            response.setThrowable(e);
        } finally {
            Utils.closeIo(out);
            Utils.closeIo(in);
            closeConnect(mHttpURLConnection);
        }
        return response;
    }

    /**
     * Errors from disconnect are only printed, so they cannot replace the response being returned.
     */
    private void closeConnect(HttpURLConnection httpURLConnection) {
        try {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each header is validated before it is set. A bad character throws IllegalArgumentException,
     * which get or post store in the response. For the POST body "a=1&b=2", Content-Length becomes
     * "7".
     */
    private void append(HttpURLConnection httpURLConnection) throws IOException {
        if (mMethod == Method.POST) {
            String body = formatParameter();
            mHeader.put("Content-Type", "application/x-www-form-urlencoded");
            mHeader.put("Content-Length", "" + body.length());
        }

        if (!Utils.isNull(mHeader) && mHeader.size() > 0) {
            for (String k : mHeader.keySet()) {
                String v = mHeader.get(k);
                checkHeaderKv(k, v);
                httpURLConnection.setRequestProperty(k, v);
                log(k + ": " + v);
            }
        }
    }

    public static String getReturn(HttpURLConnection connection) throws IOException {
        StringBuffer stringBuffer = new StringBuffer();
        return stringBuffer.toString();
    }

    private String formatUrl() {
        String url = mUrl;
        if (mMethod == Method.GET) {
            // With no fields, the URL is returned before the request line is logged.
            if (Utils.isNull(mBody) || mBody.size() == 0) {
                return mUrl;
            }

            String parameter = "";
            if (!mUrl.endsWith("?")) {
                parameter = mUrl.contains("?") ? "&" : "?";
            }
            url = mUrl + parameter + formatParameter();
        }
        log("-->" + formatMethodName() + url);
        return url;
    }

    /**
     * Logs the status, each response header value on its own line, the body with its length in
     * characters, and any error message.
     */
    private void logResponse(HttpURLConnection urlConnection, IHttpResponse response) {
        log("<-- " + response.code() + " " + formatUrl());
        Map<String, List<String>> header = urlConnection.getHeaderFields();
        // HttpURLConnection lists the status line under a null key, which this loop logs with the
        // prefix "null: ".
        if (header != null) {
            for (String k : header.keySet()) {
                List<String> list = header.get(k);
                if (list == null) {
                    continue;
                }
                for (String v : list) {
                    log(k + ": " + v);
                }
            }
        }
        String length = "";
        if (!TextUtils.isEmpty(response.body())) {
            log(response.body());
            length = " (" + response.body().length() + "-byte body)";
        }
        if (response.throwable() != null) {
            log(response.throwable().getMessage());
        }
        log("<-- END HTTP" + length);
    }

    /**
     * Joins URL-encoded key=value pairs with '&' in HashMap iteration order and drops the trailing
     * '&'; {a=1, b="x y"} gives "a=1&b=x+y" or "b=x+y&a=1". The early return for an empty map
     * keeps substring from getting a negative end index.
     */
    private String formatParameter() {
        if (Utils.isNull(mBody) || mBody.size() == 0) {
            return "";
        }
        StringBuilder parameter = new StringBuilder();
        for (String k : mBody.keySet()) {
            String v = mBody.get(k);
            parameter.append(encodeName(k)).append("=").append(encodeValue(v)).append("&");
        }
        String body = parameter.toString();
        return body.substring(0, body.length() - 1);
    }

    /**
     * Java requires UTF-8 support, so the empty-string fallback is not reached in practice.
     */
    private String encodeName(String key) {
        try {
            return URLEncoder.encode(key, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Values are never null here, because addBody filters them out.
     */
    private String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Names must be visible ASCII with no space or control character. Values may also contain
     * space and tab, but no other control character and nothing from DEL upward. A value with a
     * newline or 'é' therefore throws IllegalArgumentException.
     */
    private void checkHeaderKv(String key, String value) {
        //检测key
        int length = key.length();
        for (int i = 0; i < length; ++i) {
            char c = key.charAt(i);
            if (c <= ' ' || c >= '\u007f') {
                throw new IllegalArgumentException(
                        String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s",
                                (int) c, i, key));
            }
        }

        //检测value
        int length2 = value.length();
        for (int i = 0; i < length2; ++i) {
            char c = value.charAt(i);
            // The message reports the first bad character, e.g. a newline at index 3 gives
            // "Unexpected char 0x0a at 3 in X-Id value: ...".
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Unexpected char %#04x at %d in %s value: %s", (int) c, i, key, value));
            }
        }
    }

    private String formatMethodName() {
        return mMethod == Method.GET ? " GET " : " POST ";
    }

    /**
     * Runs after the headers are set and, for POST, after the body is written; it logs a non-empty
     * POST body and then the end marker.
     */
    private void formatEndRequest(String body) {
        if (mMethod == Method.POST && !TextUtils.isEmpty(body)) {
            log(body);
        }
        log("--> END " + formatMethodName() + formatBodyCount());
    }

    /**
     * Recomputes the encoded form string only to measure it; POST body "a=1&b=2" gives "(7-byte
     * body)". GET gives "", because its fields are already in the URL.
     */
    private String formatBodyCount() {
        String body = formatParameter();
        return mMethod == Method.POST ? String.format("(%d-byte body)", body.length()) : "";
    }

    /**
     * Any Throwable from Log.d, such as the stub exception thrown when android.util.Log runs on a
     * plain JVM, is printed instead of propagating into the request.
     */
    private void log(String message) {
        try {
            Log.d("HttpURLConnection", message);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
