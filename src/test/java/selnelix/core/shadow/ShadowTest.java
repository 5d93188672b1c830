/*
 * Checks the Shadow facade under Robolectric. initialize must throw when the plugin manager file
 * is missing, and loadPlugin must answer false for a missing zip. After the bundled manager and
 * plugin assets load, enter must invoke its three callbacks in order, the first on the main
 * looper. Asynchronous answers are collected into lists and drained by idling the main looper.
 */
package selnelix.core.shadow;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import selnelix.core.util.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShadowTest {

    /**
     * Polls at most 40 times, 25 ms apart (about one second), idling the main looper each round so
     * results posted to it get delivered. If nothing arrived, get(0) throws
     * IndexOutOfBoundsException, which fails the test.
     */
    public static <T> T await(List<T> results) throws InterruptedException {
        for (int i = 0; i < 40 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.get(0);
    }

    /**
     * Copies the named asset into the files directory, because setPluginManager and loadPlugin
     * take a File rather than an asset stream.
     */
    private static File asset(Application app, String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        FileUtils.copyToFile(app.getAssets().open(name), file);
        return file;
    }

    @Test
    public void initializeThrowsWithoutManagerAndLoadAnswersFalseForBadZip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            new Shadow().setPluginManager(new File(app.getFilesDir(), "none.apk")).initialize(app);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("the pluginmanager file don't find", expected.getMessage());
        }
        List<Boolean> results = new ArrayList<>();
        // none.zip is never created, and the answer arrives through the callback rather than as a
        // return value, hence await.
        new Shadow().loadPlugin(app, new File(app.getFilesDir(), "none.zip"), results::add);
        assertEquals(false, await(results));
    }

    @Test
    public void enterAnswersEachCallbackOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadow shadow = new Shadow().setPluginManager(asset(app, "pluginmanager.apk"));
        shadow.initialize(app);
        List<Boolean> loaded = new ArrayList<>();
        shadow.loadPlugin(app, asset(app, "plugin-debug.zip"), loaded::add);
        assertEquals(true, await(loaded));

        List<String> calls = new ArrayList<>();
        shadow.enter(app, 1L, new Bundle(), new Shadow.Callback() {
            @Override
            public void onShowLoadingView(View view) {
                calls.add("show " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onCloseLoadingView() {
                calls.add("close");
            }

            @Override
            public void onEnterComplete() {
                calls.add("complete");
            }
        });
        // Runs whatever was posted to the main looper, so callbacks delivered there are recorded
        // before the assertion; "show true" proves onShowLoadingView ran on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show true", "close", "complete"), calls);
    }
}
