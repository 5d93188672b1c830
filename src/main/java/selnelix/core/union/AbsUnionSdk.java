/*
 * Forwards every union SDK call, both game actions such as login and pay and the Activity
 * lifecycle and result callbacks, to one publish SDK that a subclass supplies. Each public method
 * builds an Optional around a lazily fetched instance, hands ifEmpty a callback that logs an error
 * naming the method, and hands uiThread a consumer that makes the same call with the same
 * arguments on the publish SDK. The one shared state is the cached publish SDK, fetched on the
 * first call that needs it. onCreate and onResume also record the activity in Globals before
 * forwarding.
 */
package selnelix.core.union;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import selnelix.core.interfaces.IGame;
import selnelix.core.interfaces.IParameter;
import selnelix.core.interfaces.IReceiver;
import selnelix.core.util.Globals;
import selnelix.core.util.Optional;

/**
 * A subclass only has to implement getPublishSdk, and every other interface method is already
 * routed through it here.
 */
public abstract class AbsUnionSdk implements IUnionSdk {

    /**
     * Stays null until getPublishSdk first returns a non-null value, and then holds that instance
     * for all later calls.
     */
    private IPublishSdk mPublishSdk;

    /**
     * Called through singletonPublishSdk, so a non-null result is fetched only once per instance
     * of this class.
     */
    protected abstract IPublishSdk getPublishSdk();

    /**
     * Because only a null field triggers the lookup, a null result is not cached and getPublishSdk
     * is asked again on the next call.
     */
    private IPublishSdk singletonPublishSdk() {
        if (mPublishSdk == null) mPublishSdk = getPublishSdk();
        return mPublishSdk;
    }

    /**
     * Wraps the possibly-null instance so each caller can use the ifEmpty and uiThread chain
     * instead of its own null check.
     */
    private Optional<IPublishSdk> publishSdk() {
        return Optional.with(singletonPublishSdk());
    }

    @Override
    public void registerSDKEventReceiver(IReceiver eventReceiver) {
        // Every method below repeats the same chain, changing only the method name in the log text
        // and the call made.
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[registerSDKEventReceiver]"))
                .uiThread(publishSdk -> publishSdk.registerSDKEventReceiver(eventReceiver));
    }

    @Override
    public void unregisterSDKEventReceiver(IReceiver eventReceiver) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[unregisterSDKEventReceiver]"))
                .uiThread(publishSdk -> publishSdk.unregisterSDKEventReceiver(eventReceiver));
    }

    @Override
    public void init(Activity activity, IParameter parameter) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[init]"))
                .uiThread(publishSdk -> publishSdk.init(activity, parameter));
    }

    @Override
    public void login(Activity activity, IParameter parameter) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[login]"))
                .uiThread(publishSdk -> publishSdk.login(activity, parameter));
    }

    @Override
    public void logout(Activity activity, IParameter parameter) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[logout]"))
                .uiThread(publishSdk -> publishSdk.logout(activity, parameter));
    }

    @Override
    public void role(Activity activity, IParameter parameter) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[role]"))
                .uiThread(publishSdk -> publishSdk.role(activity, parameter));
    }

    @Override
    public void pay(Activity activity, IParameter parameter) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[pay]"))
                .uiThread(publishSdk -> publishSdk.pay(activity, parameter));
    }

    @Override
    public void exit(Activity activity, IParameter parameter) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[exit]"))
                .uiThread(publishSdk -> publishSdk.exit(activity, parameter));
    }

    @Override
    public void exec(Activity activity, IParameter parameter) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[exec]"))
                .uiThread(publishSdk -> publishSdk.exec(activity, parameter));
    }

    /**
     * The log text says "exec format result" so this overload's errors can be told apart from the
     * two-argument exec above.
     */
    @Override
    public void exec(Activity activity, IParameter parameter, IGame.IResult resultCreator) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[exec format result]"))
                .uiThread(publishSdk -> publishSdk.exec(activity, parameter, resultCreator));
    }

    @Override
    public void onCreate(Activity activity) {
        // Runs before the forward and does not depend on the chain, so Globals gets the activity
        // even when no publish SDK is available.
        Globals.setActivity(activity);
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[onCreate]"))
                .uiThread(publishSdk -> publishSdk.onCreate(activity));
    }

    @Override
    public void onResume(Activity activity) {
        // Updating Globals on resume as well as on create makes it track whichever activity was
        // last resumed.
        Globals.setActivity(activity);
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[onResume]"))
                .uiThread(publishSdk -> publishSdk.onResume(activity));
    }

    @Override
    public void onRestart(Activity activity) {
        // From here on, the lifecycle callbacks forward without touching Globals.
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[onRestart]"))
                .uiThread(publishSdk -> publishSdk.onRestart(activity));
    }

    @Override
    public void onStart(Activity activity) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[onStart]"))
                .uiThread(publishSdk -> publishSdk.onStart(activity));
    }

    @Override
    public void onPause(Activity activity) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[onPause]"))
                .uiThread(publishSdk -> publishSdk.onPause(activity));
    }

    @Override
    public void onStop(Activity activity) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[onStop]"))
                .uiThread(publishSdk -> publishSdk.onStop(activity));
    }

    @Override
    public void onDestroy(Activity activity) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[onDestroy]"))
                .uiThread(publishSdk -> publishSdk.onDestroy(activity));
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[onNewIntent]"))
                .uiThread(publishSdk -> publishSdk.onNewIntent(activity, intent));
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[onConfigurationChanged]"))
                .uiThread(publishSdk -> publishSdk.onConfigurationChanged(activity, newConfig));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data pass through unchanged, so the publish SDK sees the
        // same values the Activity received.
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[onActivityResult]"))
                .uiThread(publishSdk -> publishSdk.onActivityResult(activity, requestCode, resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The permissions and grantResults arrays are handed over as the same references, not
        // copies.
        publishSdk().ifEmpty(() -> log("the publish sdk is empty on method call[onRequestPermissionsResult]"))
                .uiThread(publishSdk ->
                        publishSdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults));
    }

    /**
     * Every failure in this class is logged at error level under the single tag "UnionSdk", so one
     * log filter shows all of them.
     */
    private void log(String message) {
         Log.e("UnionSdk", message);
    }
}
