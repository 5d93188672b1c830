package selnelix.usdk.compat.parameter;

import selnelix.core.parameter.Parameter;

/**
 *  注销入参
 */
public class LogoutParameter extends Parameter<LogoutParameter> {
}
