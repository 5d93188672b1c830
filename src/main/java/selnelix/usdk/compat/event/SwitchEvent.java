/*
 * Final event subclass named switch that reads the user id and token from the response parameter
 * the same way LoginEvent does.
 */
package selnelix.usdk.compat.event;

import selnelix.core.interfaces.IParameter;
import selnelix.usdk.compat.parameter.SwitchParameter;

/**
 * 切换账号事件
 */
public final class SwitchEvent extends Event {

    SwitchEvent(String function, int code, String message, IParameter request, IParameter response) {
        super("switch", code, message, request, response);
    }

    /**
     * SwitchParameter inherits these constants from LoginParameter, so the keys here are the same
     * userId and userToken keys. Without a response, the result is an empty string.
     */
    public String getUserId() {
        if (null != response()) {
            return (String) response().get(SwitchParameter.LOGIN_USER_ID, "");
        }
        return "";
    }

    public String getToken() {
        if (null != response()) {
            return (String) response().get(SwitchParameter.LOGIN_USER_TOKEN, "");
        }
        return "";
    }
}
