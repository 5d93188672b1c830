/*
 * Adapts a game-facing publish interface onto one channel sdk that a subclass supplies, looking
 * that channel up on first use and reusing it afterwards. Each operation, such as init, login, pay
 * or exec, wraps the channel in the util Optional, attaches an error log naming the method through
 * ifEmpty, and hands the call on through apply. Result-producing operations give the channel a
 * callback that sends each event to BusProvider, where receivers registered through this class are
 * bound, so results travel from channel to callback to bus to receiver. Lifecycle and Android
 * callback methods forward the activity and their arguments with no callback.
 */
package selnelix.core.publish;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import selnelix.core.bus.BusProvider;
import selnelix.core.interfaces.IGame;
import selnelix.core.interfaces.IParameter;
import selnelix.core.interfaces.IReceiver;
import selnelix.core.union.IPublishSdk;
import selnelix.core.util.Optional;

public abstract class AbsPublishSdk implements IPublishSdk {

    /**
     * Cache of the subclass's channel; it stays null until getChannelSdk returns a non-null value,
     * and nothing in this class resets it afterwards.
     */
    private IChannelSdk mChannelSdk;

    // Fetches the channel sdk lazily and keeps it once it is non-null
    private IChannelSdk singletonChannelSdk() {
        // Because this test repeats on every call, a subclass whose getChannelSdk returns null is
        // asked again by each later operation, so a channel that becomes available later is still
        // picked up.
        if (mChannelSdk == null) {
            mChannelSdk = getChannelSdk();
        }
        return mChannelSdk;
    }

    /**
     * Every public operation goes through here, so whichever operation runs first triggers the
     * lookup.
     */
    private Optional<IChannelSdk> channelSdk() {
        return Optional.with(singletonChannelSdk());
    }

    /**
     * Called from singletonChannelSdk; it may return null, which is the case the per-method log
     * messages cover, and once it returns non-null it is not called again.
     */
    protected abstract IChannelSdk getChannelSdk();

    @Override
    public void registerSDKEventReceiver(IReceiver eventReceiver) {
        // Binding uses the same BusProvider.get() accessor that the channel callbacks below use
        // when they send events.
        BusProvider.get().bind(eventReceiver);
    }

    @Override
    public void unregisterSDKEventReceiver(IReceiver eventReceiver) {
        BusProvider.get().unbind(eventReceiver);
    }

    @Override
    public void init(Activity activity, IParameter parameter) {
        // A fresh callback lambda is built on each call; the log text names the method so an
        // absent channel can be traced to the call that hit it.
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[init]"))
                .apply(channel ->
                        channel.init(activity, parameter, event ->
                                BusProvider.get().send(event))
                );
    }

    @Override
    public void login(Activity activity, IParameter parameter) {
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[login]"))
                .apply(channel ->
                        channel.login(activity, parameter, event ->
                                BusProvider.get().send(event))
                );
    }

    @Override
    public void logout(Activity activity, IParameter parameter) {
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[logout]"))
                .apply(channel ->
                        channel.logout(activity, parameter, event ->
                                BusProvider.get().send(event))
                );
    }

    @Override
    public void role(Activity activity, IParameter parameter) {
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[role]"))
                .apply(channel ->
                        channel.role(activity, parameter, event ->
                                BusProvider.get().send(event))
                );
    }

    @Override
    public void pay(Activity activity, IParameter parameter) {
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[pay]"))
                .apply(channel ->
                        channel.pay(activity, parameter, event ->
                                BusProvider.get().send(event))
                );
    }

    @Override
    public void exit(Activity activity, IParameter parameter) {
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[exit]"))
                .apply(channel ->
                        channel.exit(activity, parameter, event ->
                                BusProvider.get().send(event))
                );
    }

    @Override
    public void exec(Activity activity, IParameter parameter) {
        // Passing null selects the pass-through formatter in the three-argument overload, so
        // events reach the bus as the channel produced them.
        exec(activity, parameter, null);
    }

    @Override
    public void exec(Activity activity, IParameter parameter, IGame.IResult resultCreator) {
        // Without a result creator, events are passed on unchanged
        final IGame.IResult resultFormatter = resultCreator == null ?
                new IGame.IResult() {
                    @Override
                    public IReceiver.IEvent onResult(IReceiver.IEvent result) {
                        return result;
                    }
                } : resultCreator;
        // Unlike the other operations, each event first goes through resultFormatter and the
        // returned event is what gets sent, so a caller-supplied IResult can replace or reshape
        // it; resultFormatter is final so the lambda can capture it.
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[exec]"))
                .apply(channel ->
                        channel.exec(activity, parameter, event ->
                                BusProvider.get().send(
                                        resultFormatter.onResult(event))
                        )
                );
    }

    @Override
    public void onCreate(Activity activity) {
        // Lifecycle forwarding passes no callback, so these calls send no bus events from this
        // class.
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[onCreate]"))
                .apply(channel -> channel.onCreate(activity));
    }

    @Override
    public void onResume(Activity activity) {
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[onResume]"))
                .apply(channel -> channel.onResume(activity));
    }

    @Override
    public void onRestart(Activity activity) {
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[onRestart]"))
                .apply(channel -> channel.onRestart(activity));
    }

    @Override
    public void onStart(Activity activity) {
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[onStart]"))
                .apply(channel -> channel.onStart(activity));
    }

    @Override
    public void onPause(Activity activity) {
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[onPause]"))
                .apply(channel -> channel.onPause(activity));
    }

    @Override
    public void onStop(Activity activity) {
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[onStop]"))
                .apply(channel -> channel.onStop(activity));
    }

    @Override
    public void onDestroy(Activity activity) {
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[onDestroy]"))
                .apply(channel -> channel.onDestroy(activity));
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[onNewIntent]"))
                .apply(channel -> channel.onNewIntent(activity, intent));
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        // The new Configuration is forwarded as received; any reaction to it is up to the channel.
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[onConfigurationChanged]"))
                .apply(channel -> channel.onConfigurationChanged(activity, newConfig));

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data pass through untouched; matching them to an earlier
        // request is left to the channel.
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[onActivityResult]"))
                .apply(channel -> channel.onActivityResult(activity, requestCode, resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The same permissions and grantResults array references given here are what the channel
        // receives.
        channelSdk()
                .ifEmpty(() -> log("the channel sdk is empty on method call[onRequestPermissionsResult]"))
                .apply(channel ->
                        channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults));
    }

    private void log(String message) {
        // Every empty-channel message goes out at error level under the single tag PublishSdk, so
        // filtering on that tag shows all of them together.
        Log.e("PublishSdk", message);
    }
}
