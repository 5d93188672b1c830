package selnelix.usdk.compat.parameter;

/**
 *  切换账号入参
 */
public class SwitchParameter extends LoginParameter {
}
