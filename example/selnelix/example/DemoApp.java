/*
 * Start command for the demo app (see README): runs OkApplication and MainActivity under
 * Robolectric, prints the buttons on screen, clicks each button named on the command line by its
 * onClick (doInit, doExec), idles the main looper and prints the log and the bus events.
 */
package selnelix.example;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.joor.Reflect;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import selnelix.core.interfaces.IReceiver;
import selnelix.okdemo.MainActivity;
import selnelix.otto.Subscribe;
import selnelix.usdk.selnelix.SelneLix;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemoApp implements IReceiver {

    public static void main(String[] args) {
        // JUnitCore runs the test class with no arguments, so the button names reach run through
        // this system property, joined by spaces here and split on whitespace there.
        System.setProperty("demo.click", String.join(" ", args));
        Result result = JUnitCore.runClasses(DemoApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit status is 0 only when the test passed; every failure's stack trace is printed
        // first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Subscribe
    public void onEvent(IReceiver.IEvent event) {
        // A null request is printed as null rather than dereferenced.
        System.out.println("event " + event.getClass().getSimpleName() + " function=" + event.function()
                + " request=" + (event.request() == null ? null : event.request().getFunction())
                + " code=" + event.code() + " message=" + event.message());
    }

    /** Runs the main looper until the background loads have answered. */
    public static void idle() throws InterruptedException {
        // Twenty rounds of idling with a 50 ms sleep each give work on other threads about one
        // second to post back to the main looper. Anything posted after the last round is not run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The walk is depth-first in child order, so nested buttons are listed in the order they
     * appear in the view tree.
     */
    public static List<Button> buttons(ViewGroup group) {
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                buttons.add((Button) child);
            } else if (child instanceof ViewGroup) {
                buttons.addAll(buttons((ViewGroup) child));
            }
        }
        return buttons;
    }

    @Test
    public void run() throws Exception {
        // setup takes the activity through its start-up callbacks, so its layout exists before it
        // is searched for buttons.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SelneLix.Game.registerSDKEventReceiver(this);
        List<Button> buttons = buttons((ViewGroup) activity.findViewById(android.R.id.content));
        System.out.println("screen of " + activity.getTitle() + ": " + buttons.size() + " buttons");
        for (Button button : buttons) {
            System.out.println("  [" + button.getText() + "] onClick=" + onClick(activity, button));
        }
        // With no arguments the property is empty, and "".split gives one empty name; the isEmpty
        // check skips it. A name given twice clicks twice, and the idle after each click lets that
        // click's results arrive before the next one.
        for (String name : System.getProperty("demo.click", "").split("\\s+")) {
            for (Button button : buttons) {
                if (!name.isEmpty() && name.equals(onClick(activity, button))) {
                    System.out.println("click " + name);
                    button.performClick();
                    idle();
                }
            }
        }
    }

    /** The android:onClick method name that the layout gave the button. */
    private static String onClick(MainActivity activity, Button button) {
        // This reads the button's click listener through fields inside View. It works only when
        // the listener was set from the layout's onClick attribute, because only that listener
        // carries mMethodName.
        Object listener = Reflect.on(button).field("mListenerInfo").field("mOnClickListener").get();
        return Reflect.on(listener).get("mMethodName");
    }
}
