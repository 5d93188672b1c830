package selnelix.core.publish;

import selnelix.core.interfaces.IApplication;

/**
 * selnelix.core.publish
 * <p>
 * 渠道application
 */
public interface IChannelApp extends IApplication {
}
