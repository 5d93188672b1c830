package selnelix.usdk.compat.parameter;

import selnelix.core.parameter.Parameter;

/**
 *  执行入参
 */
public class ExecParameter extends Parameter<ExecParameter> {
}
