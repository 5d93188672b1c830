/*
 * Game SDK entry points: each operation takes the current Activity and an IParameter bag. The
 * register and unregister methods add and remove IReceiver listeners. The three-argument exec also
 * takes an IResult that maps one response event to another.
 */
package selnelix.core.interfaces;

import android.app.Activity;

public interface IGame {
    interface IResult {
        IReceiver.IEvent onResult(IReceiver.IEvent response);
    }

    void exec(Activity activity, IParameter params);

    void exec(Activity activity, IParameter params, IResult result);

    void init(Activity activity, IParameter params);

    void login(Activity activity, IParameter params);

    void logout(Activity activity, IParameter params);

    void pay(Activity activity, IParameter params);

    void role(Activity activity, IParameter params);

    void exit(Activity activity, IParameter params);

    void registerSDKEventReceiver(IReceiver receiver);

    void unregisterSDKEventReceiver(IReceiver receiver);
}
