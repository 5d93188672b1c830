/*
 * Contract for a channel SDK adapter with the IActivity callbacks it inherits. Each operation
 * takes the current Activity and an IParameter. It reports its outcome through the supplied
 * Consumer of IReceiver.IEvent, since none of the methods returns a value.
 */
package selnelix.core.publish;

import android.app.Activity;

import selnelix.core.interfaces.Consumer;
import selnelix.core.interfaces.IActivity;
import selnelix.core.interfaces.IParameter;
import selnelix.core.interfaces.IReceiver;

public interface IChannelSdk extends IActivity {
    void init(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> consumer);

    void login(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> consumer);

    void exec(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> consumer);

    void pay(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> consumer);

    void role(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> consumer);

    void logout(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> consumer);

    void exit(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> consumer);
}
