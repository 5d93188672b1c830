package selnelix.core.union;

import selnelix.core.interfaces.IApplication;

/**
 * 流程框架的生命周期接口
 */
public interface IUnionApp extends IApplication {}
