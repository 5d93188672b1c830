/*
 * Final event subclass whose function name is fixed to init. It does not store the function
 * argument it receives.
 */
package selnelix.usdk.compat.event;

import selnelix.core.interfaces.IParameter;

/**
 * 初始化事件
 */
public final class InitEvent extends Event {

    InitEvent(String function, int code, String message, IParameter request, IParameter response) {
        super("init", code, message, request, response);
    }
}
