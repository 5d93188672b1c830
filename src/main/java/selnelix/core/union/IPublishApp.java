package selnelix.core.union;

import selnelix.core.interfaces.IApplication;

/**
 * 对接的SDK底包生命周期接口
 */
public interface IPublishApp extends IApplication {}
