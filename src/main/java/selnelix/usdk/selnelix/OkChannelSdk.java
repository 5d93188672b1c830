/*
 * Bridges a host game's channel calls to a delegate SDK that the host has registered under the key
 * "IShadowSdk". The first init shows a splash, and only after the splash reports back does it
 * forward init to the delegate. Every other call is forwarded at once, with no wait for init to
 * finish. The delegate is looked up again on each call and handed the activity wrapped in a
 * ContextProvider.
 */
package selnelix.usdk.selnelix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import selnelix.core.dynamic.ContextProvider;
import selnelix.core.dynamic.HostProvider;
import selnelix.core.interfaces.Consumer;
import selnelix.core.interfaces.IParameter;
import selnelix.core.interfaces.IReceiver;
import selnelix.core.publish.IChannelSdk;
import selnelix.core.shadow.IShadowSdk;
import selnelix.core.util.Checker;
import selnelix.core.util.Optional;
import selnelix.usdk.selnelix.splash.ISplash;
import selnelix.usdk.selnelix.splash.OkSplashFactory;

class OkChannelSdk implements IChannelSdk {
    /**
     * Guards init so that its body runs at most once: after start marks it running, any later init
     * call returns early, even one made while the first splash is still showing.
     */
    private Checker mInitChecker = new Checker();

    /**
     * Looks up the delegate fresh on every call rather than caching it, so a delegate the host
     * registers after this object is built is still found. An object of another type, or none at
     * all, yields an Optional holding null, and what happens then is up to Optional.apply.
     */
    private Optional<IShadowSdk> delegateSdk() {
        Object object = HostProvider.singleton().get(IShadowSdk.NAME);
        if (object != null && object instanceof IShadowSdk) {
            return Optional.with((IShadowSdk) object);
        }
        return Optional.with(null);
    }

    @Override
    public void init(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> callback) {
        if (mInitChecker.isRun()) { return; }
        mInitChecker.start();

        // The splash comes first, so the delegate's init, and any event it sends to callback,
        // arrive only after the splash finishes.
        ISplash splash = new OkSplashFactory().create();
        splash.show(activity, loaded -> {
            // The splash's Boolean result is ignored: dismiss and delegate init follow whatever
            // value it reports.
            splash.dismiss();

            delegateSdk().apply(iShadowSdk -> iShadowSdk.init(with(activity), parameter, callback));
        });

    }

    @Override
    public void login(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> callback) {
        // This and the other action calls do not check mInitChecker, so one made before the splash
        // ends reaches a delegate that may not have been initialised yet.
        delegateSdk().apply(iShadowSdk -> iShadowSdk.login(with(activity), parameter, callback));
    }

    @Override
    public void logout(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> callback) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.logout(with(activity), parameter, callback));
    }

    @Override
    public void role(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> callback) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.role(with(activity), parameter, callback));
    }

    @Override
    public void pay(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> callback) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.pay(with(activity), parameter, callback));
    }

    @Override
    public void exit(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> callback) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.exit(with(activity), parameter, callback));
    }

    @Override
    public void exec(Activity activity, IParameter parameter, Consumer<IReceiver.IEvent> callback) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.exec(with(activity), parameter, callback));
    }

    /**
     * Lifecycle calls forward only the wrapped activity, plus the intent, configuration or result
     * data where the hook has them, and take no callback.
     */
    @Override
    public void onCreate(Activity activity) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.onCreate(with(activity)));
    }

    @Override
    public void onResume(Activity activity) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.onResume(with(activity)));
    }

    @Override
    public void onRestart(Activity activity) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.onRestart(with(activity)));
    }

    @Override
    public void onStart(Activity activity) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.onStart(with(activity)));
    }

    @Override
    public void onPause(Activity activity) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.onPause(with(activity)));
    }

    @Override
    public void onStop(Activity activity) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.onStop(with(activity)));
    }

    @Override
    public void onDestroy(Activity activity) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.onDestroy(with(activity)));
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.onNewIntent(with(activity), intent));
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.onConfigurationChanged(with(activity), newConfig));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.onActivityResult(with(activity), requestCode, resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        delegateSdk().apply(iShadowSdk -> iShadowSdk.onRequestPermissionsResult(with(activity), requestCode, permissions, grantResults));
    }

    /**
     * Wraps the activity in the ContextProvider that every IShadowSdk method takes instead of a
     * raw Activity.
     */
    private ContextProvider with(Activity activity) {
        return ContextProvider.with(activity);
    }
}
