/*
 * Drives the demo app and the SDK under Robolectric in four tests: clicking the demo's two
 * buttons, swapping in a plugin manager that throws so the splash reports failure, reading config
 * values, and calling each Game method while checking the events a receiver gets. Work done off
 * the main thread is brought back by idling the main looper in rounds, so the event counts
 * asserted rely on idle waiting long enough.
 */
package selnelix;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.shadow.dynamic.host.PluginManager;

import org.joor.Reflect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import selnelix.core.interfaces.IReceiver;
import selnelix.core.shadow.Shadow;
import selnelix.core.shadow.ShadowTest;
import selnelix.core.util.Globals;
import selnelix.okdemo.MainActivity;
import selnelix.otto.Subscribe;
import selnelix.usdk.compat.event.ExecEvent;
import selnelix.usdk.compat.event.LoginEvent;
import selnelix.usdk.compat.event.PayEvent;
import selnelix.usdk.compat.parameter.ExecParameter;
import selnelix.usdk.compat.parameter.LoginParameter;
import selnelix.usdk.selnelix.SelneLix;
import selnelix.usdk.selnelix.splash.OkSplashFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo app and the SDK jobs, run through the app as it starts under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * Collects events in arrival order, so tests can assert on count and order.
     */
    public static class Receiver implements IReceiver {
        public final List<IReceiver.IEvent> events = new ArrayList<>();

        @Subscribe
        public void on(IReceiver.IEvent event) {
            events.add(event);
        }
    }

    /**
     * Twenty rounds of 25 ms each, about half a second of waiting in total.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void demoStartsAndButtonsLoadThePluginAndExec() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Receiver receiver = new Receiver();
        SelneLix.Game.registerSDKEventReceiver(receiver);
        // The first child of the content view is the inflated layout, which must hold exactly two
        // buttons.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, layout.getChildCount());

        layout.getChildAt(0).performClick();
        idle();
        // The first button must give exactly one event, an ExecEvent whose request function is
        // dev_tools.
        assertEquals(1, receiver.events.size());
        assertTrue(receiver.events.get(0) instanceof ExecEvent);
        assertEquals("dev_tools", receiver.events.get(0).request().getFunction());

        layout.getChildAt(1).performClick();
        idle();
        // The second button adds two more events, for three in all.
        assertEquals(3, receiver.events.size());
    }

    @Test
    public void splashReportsAFailedPluginLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Reflect shadow = Reflect.on(Shadow.singleton());
        Object manager = shadow.get("mPluginManager");
        // The swapped-in manager throws on every call, so the splash's plugin load fails. The
        // original manager is kept and restored in finally, because Shadow is a singleton that
        // later tests share.
        shadow.set("mPluginManager", (PluginManager) (context, fromId, bundle, callback) -> {
            throw new IllegalStateException("enter failed");
        });
        try {
            List<Boolean> results = new ArrayList<>();
            // The splash reports its outcome through results::add, and ShadowTest.await waits for
            // that callback. Exactly one false is expected.
            new OkSplashFactory().create().show(activity, results::add);
            ShadowTest.await(results);
            assertEquals(List.of(false), results);
        } finally {
            shadow.set("mPluginManager", manager);
        }
    }

    @Test
    public void configFilesLoadOnceWithPrefixRules() {
        // The key with and without the "system." prefix both resolve to ":plugin".
        assertEquals(":plugin", Globals.system("shadow.process.id", ""));
        assertEquals(":plugin", Globals.system("system.shadow.process.id", ""));
        assertEquals("okdemo", Globals.union("appId", ""));
        // Keys missing from a file, and a null key, both give back the default "d".
        assertEquals("d", Globals.publish("appId", "d"));
        assertEquals("d", Globals.custom(null, "d"));
        // Repeated calls must return the same Application instance.
        assertSame(Globals.getApplication(), Globals.getApplication());
    }

    @Test
    public void gameCallsReachThePluginAndEventsReachReceivers() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // onCreate records the activity as the current one in Globals.
        SelneLix.Activity.onCreate(activity);
        assertSame(activity, Globals.getActivity());
        Receiver receiver = new Receiver();
        Receiver gone = new Receiver();
        SelneLix.Game.registerSDKEventReceiver(receiver);
        SelneLix.Game.registerSDKEventReceiver(gone);
        // gone is registered and then removed, so it must receive nothing (checked below).
        SelneLix.Game.unregisterSDKEventReceiver(gone);

        SelneLix.Game.init(activity, new ExecParameter());
        // The first init shows a dialog at once, and idling lets init finish and close it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        SelneLix.Game.init(activity, new ExecParameter());
        idle();
        assertEquals("init", receiver.events.get(0).function());
        // Calling init a second time must not add a second init event: after both calls the
        // receiver holds exactly one.
        assertEquals(1, receiver.events.size());

        SelneLix.Game.login(activity, new LoginParameter());
        SelneLix.Game.role(activity, new ExecParameter());
        SelneLix.Game.pay(activity, new ExecParameter());
        List<IReceiver.IEvent> results = new ArrayList<>();
        SelneLix.Game.exec(activity, new ExecParameter().setFunction("f"), event -> {
            results.add(event);
            return event;
        });
        SelneLix.Game.logout(activity, new LoginParameter());
        SelneLix.Game.exit(activity, new ExecParameter());
        idle();

        List<String> functions = new ArrayList<>();
        for (IReceiver.IEvent event : receiver.events) {
            functions.add(event.function());
        }
        // One event per call, in call order. The exec event also reaches the receiver, between pay
        // and logout, even though exec has its own callback.
        assertEquals(List.of("init", "login", "role", "pay", "exec", "logout", "exit"), functions);
        LoginEvent login = (LoginEvent) receiver.events.get(1);
        assertFalse(login.getUserId().isEmpty());
        assertFalse(login.getToken().isEmpty());
        assertTrue(receiver.events.get(3) instanceof PayEvent);
        // The pay event must report no success.
        assertFalse(receiver.events.get(3).success());
        assertEquals("f", results.get(0).request().getFunction());
        assertTrue(gone.events.isEmpty());

        // The log is cleared so that the first line under ChannelShadowSdk is the onPause one,
        // written once the looper is idled.
        ShadowLog.clear();
        SelneLix.Activity.onPause(activity);
        idle();
        assertEquals("onPause", ShadowLog.getLogsForTag("ChannelShadowSdk").get(0).msg);
    }
}
