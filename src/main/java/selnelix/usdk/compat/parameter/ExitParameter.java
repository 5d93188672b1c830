package selnelix.usdk.compat.parameter;

import selnelix.core.parameter.Parameter;

/**
 *  退出入参
 */
public class ExitParameter extends Parameter<ExitParameter> {
}
