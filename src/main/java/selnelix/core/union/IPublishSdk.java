package selnelix.core.union;

/**
 * 对接的SDK底包生命周期接口
 */
public interface IPublishSdk extends IUnionSdk {}
