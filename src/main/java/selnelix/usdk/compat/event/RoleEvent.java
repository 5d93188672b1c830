/*
 * Final event subclass that tags a call outcome with the function name role and passes the other
 * values through.
 */
package selnelix.usdk.compat.event;

import selnelix.core.interfaces.IParameter;

/**
 * 角色上报
 */
public final class RoleEvent extends Event {

    RoleEvent(String function, int code, String message, IParameter request, IParameter response) {
        super("role", code, message, request, response);
    }
}
