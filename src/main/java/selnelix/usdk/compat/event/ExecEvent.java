/*
 * Event subclass whose function name is fixed to exec. The code, message and parameters pass
 * through unchanged.
 */
package selnelix.usdk.compat.event;

import selnelix.core.interfaces.IParameter;

/**
 * 执行事件
 */
public class ExecEvent extends Event {

    ExecEvent(String function, int code, String message, IParameter request, IParameter response) {
        super("exec", code, message, request, response);
    }
}
