/*
 * Forwards each Application lifecycle callback to a channel app that a subclass supplies through
 * getChannelApp(). The first non-null result is kept and reused for every later callback. While no
 * channel app is available, each callback logs an error naming itself and forwards nothing.
 */
package selnelix.core.publish;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import selnelix.core.union.IPublishApp;
import selnelix.core.util.Optional;

public abstract class AbsPublishApp implements IPublishApp {
    /**
     * Stays null until getChannelApp() returns a non-null value; after that it is never replaced.
     */
    private IChannelApp mChannelApp = null;

    /**
     * Only a non-null result is cached, so a subclass that returns null is asked again on each
     * later callback, and an app that becomes available later is still picked up.
     */
    private IChannelApp singletonChannelApp() {
        if (mChannelApp == null) {
            mChannelApp = getChannelApp();
        }

        return mChannelApp;
    }

    /**
     * Wraps the cached app so each callback chooses between logging and forwarding without its own
     * null check.
     */
    private Optional<IChannelApp> channelApp() {
        return Optional.with(singletonChannelApp());
    }

    @Override
    public void attachBaseContext(Application application) {
        channelApp()
                .ifEmpty(() -> log("the channel app is empty on method call[attachBaseContext]"))
                .apply(app -> app.attachBaseContext(application));
    }

    @Override
    public void onCreate(Application application) {
        channelApp()
                .ifEmpty(() -> log("the channel app is empty on method call[onCreate]"))
                .apply(app -> app.onCreate(application));
    }

    @Override
    public void onTerminate(Application application) {
        channelApp()
                .ifEmpty(() -> log("the channel app is empty on method call[onTerminate]"))
                .apply(app -> app.onTerminate(application));
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        channelApp()
                .ifEmpty(() -> log("the channel app is empty on method call[onConfigurationChanged]"))
                .apply(app -> app.onConfigurationChanged(application, newConfig));
    }

    @Override
    public void onLowMemory(Application application) {
        channelApp()
                .ifEmpty(() -> log("the channel app is empty on method call[onLowMemory]"))
                .apply(app -> app.onLowMemory(application));
    }

    @Override
    public void onTrimMemory(Application application, int level) {
        channelApp()
                .ifEmpty(() -> log("the channel app is empty on method call[onTrimMemory]"))
                .apply(app -> app.onTrimMemory(application, level));
    }

    /**
     * Error level makes a skipped callback visible in the log under one fixed tag.
     */
    private void log(String msg) {
        Log.e("PublishApp", msg);
    }

    /**
     * Called on each callback until it first returns non-null.
     */
    protected abstract IChannelApp getChannelApp();
}
