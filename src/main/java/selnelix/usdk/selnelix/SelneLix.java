/*
 * Holds three static entry points, filled once when the class loads. Application comes from the
 * OkUnionApp singleton, while Activity and Game both come from the one OkUnionSdk singleton.
 */
package selnelix.usdk.selnelix;

import selnelix.core.interfaces.IActivity;
import selnelix.core.interfaces.IApplication;
import selnelix.core.interfaces.IGame;

public final class SelneLix {

    /**
     * Application的统一编程
     */
    public static IApplication Application;

    /**
     * Activity的统一编程接口
     */
    public static IActivity Activity;

    /**
     * Game的统一编程接口
     */
    public static IGame Game;

    static {
        Application = (IApplication) OkUnionApp.singleton();
        // Activity and Game refer to the same object, so that singleton must implement both
        // interfaces, or class loading fails with a ClassCastException.
        Activity = (IActivity) OkUnionSdk.singleton();
        Game = (IGame) OkUnionSdk.singleton();
    }

}
