/*
 * Mutable result holder: get and post in AndroidHttpClient call the setters, and callers read
 * code, body and throwable through IHttpResponse.
 */
package selnelix.core.network.android;

import selnelix.core.network.IHttpResponse;

class AndroidHttpResponse implements IHttpResponse {
    /**
     * Stays -1 when no status was received, e.g. when connecting failed.
     */
    private int mCode = -1;
    private String mBody = "";
    private Throwable mThrowable;

    public void setCode(int code) {
        mCode = code;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public void setThrowable(Throwable throwable) {
        this.mThrowable = throwable;
    }

    @Override
    public int code() {
        return mCode;
    }

    @Override
    public String body() {
        return mBody;
    }

    @Override
    public Throwable throwable() {
        return mThrowable;
    }
}
