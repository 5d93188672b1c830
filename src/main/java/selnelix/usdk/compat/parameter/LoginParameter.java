/*
 * Login parameter set that defines the userId and userToken keys, which LoginEvent and SwitchEvent
 * also read. Its package-local getters fall back to an empty string.
 */
package selnelix.usdk.compat.parameter;

import selnelix.core.parameter.Parameter;

/**
 *  登录入参
 */
public class LoginParameter extends Parameter<LoginParameter> {

    public static final String LOGIN_USER_ID    = "userId";
    public static final String LOGIN_USER_TOKEN = "userToken";

    String getUserId() {
        return (String) get(LOGIN_USER_ID,"");
    }

    String getUserToken() {
        return (String) get(LOGIN_USER_TOKEN,"");
    }
}
