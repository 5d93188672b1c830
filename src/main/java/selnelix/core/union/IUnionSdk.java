package selnelix.core.union;

import selnelix.core.interfaces.IActivity;
import selnelix.core.interfaces.IGame;

/**
 * 流程框架的生命周期接口
 */
public interface IUnionSdk extends IGame, IActivity {}
