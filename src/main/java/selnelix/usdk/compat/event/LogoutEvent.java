/*
 * Final event subclass that tags a call outcome with the function name logout and passes the other
 * values through.
 */
package selnelix.usdk.compat.event;

import selnelix.core.interfaces.IParameter;

/**
 * 注销事件
 */
public final class LogoutEvent extends Event {

    LogoutEvent(String function, int code, String message, IParameter request, IParameter response) {
        super("logout", code, message, request, response);
    }
}
