/*
 * Final event subclass named login that adds typed reads of the user id and token from the
 * response parameter, using the keys that LoginParameter defines.
 */
package selnelix.usdk.compat.event;

import selnelix.core.interfaces.IParameter;
import selnelix.usdk.compat.parameter.LoginParameter;

/**
 * 登录事件
 */
public final class LoginEvent extends Event {

    LoginEvent(String function, int code, String message, IParameter request, IParameter response) {
        super("login", code, message, request, response);
    }

    /**
     * Returns an empty string when there is no response, and otherwise passes an empty string as
     * the fallback to get. The cast expects the stored value to be a String.
     */
    public String getUserId() {
        if (null != response()) {
            return (String) response().get(LoginParameter.LOGIN_USER_ID, "");
        }
        return "";
    }

    public String getToken() {
        if (null != response()) {
            return (String) response().get(LoginParameter.LOGIN_USER_TOKEN, "");
        }
        return "";
    }
}
