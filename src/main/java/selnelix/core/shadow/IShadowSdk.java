/*
 * Contract for a plugin-side SDK that is driven through ContextProvider. Its game operations
 * (init, exec, login, logout, pay, role and exit) each take an IParameter config and report
 * results as IReceiver.IEvent values through a Consumer callback. Its activity lifecycle hooks
 * only take the context, plus whatever each Android callback supplies.
 */
package selnelix.core.shadow;

import android.content.Intent;
import android.content.res.Configuration;

import selnelix.core.dynamic.ContextProvider;
import selnelix.core.interfaces.Consumer;
import selnelix.core.interfaces.IParameter;
import selnelix.core.interfaces.IReceiver;

public interface IShadowSdk {

    /**
     * A string key equal to the interface's simple name.
     */
    String NAME = "IShadowSdk";

    /**
     * All seven operations share one signature, so a caller can route any of them the same way by
     * passing the config and an event consumer.
     */
    void init(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback);

    void exec(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback);

    void login(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback);

    void logout(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback);

    void pay(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback);

    void role(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback);

    void exit(ContextProvider context, IParameter config, Consumer<IReceiver.IEvent> callback);

    /**
     * Lifecycle hooks mirror the Activity callbacks of the same names and carry no result back to
     * the caller.
     */
    void onCreate(ContextProvider context);

    void onStart(ContextProvider context);

    void onNewIntent(ContextProvider context, Intent intent);

    void onRestart(ContextProvider context);

    void onResume(ContextProvider context);

    void onPause(ContextProvider context);

    void onStop(ContextProvider context);

    void onDestroy(ContextProvider context);

    void onActivityResult(ContextProvider context, int requestCode, int resultCode, Intent intent);

    void onRequestPermissionsResult(ContextProvider context, int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(ContextProvider context, Configuration configuration);
}
