/*
 * Final event subclass that tags a call outcome with the function name exit and passes the other
 * values through.
 */
package selnelix.usdk.compat.event;

import selnelix.core.interfaces.IParameter;

/**
 * 退出事件
 */
public final class ExitEvent extends Event {

    ExitEvent(String function, int code, String message, IParameter request, IParameter response) {
        super("exit", code, message, request, response);
    }
}
