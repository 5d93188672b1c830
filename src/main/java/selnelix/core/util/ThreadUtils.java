/*
 * Runs a runnable on the main thread.
 */
package selnelix.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具：run 在主线程执行，已在主线程时立即执行，否则投递到主线程。
 */
public final class ThreadUtils {

    public static void run(Runnable runnable) {
        // On the main thread the call runs before run returns. From any other thread the runnable
        // is posted and runs later, after run has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
