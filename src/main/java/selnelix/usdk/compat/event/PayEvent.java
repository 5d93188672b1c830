/*
 * Final event subclass that tags a call outcome with the function name pay and passes the other
 * values through.
 */
package selnelix.usdk.compat.event;

import selnelix.core.interfaces.IParameter;

/**
 * 支付回调事件
 */
public final class PayEvent extends Event {

    PayEvent(String function, int code, String message, IParameter request, IParameter response) {
        super("pay", code, message, request, response);
    }
}
