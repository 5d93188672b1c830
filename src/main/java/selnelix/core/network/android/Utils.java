/*
 * Two small helpers for the Android HTTP client code: a null test, and a close that skips null and
 * prints any error from closing rather than throwing it.
 */
package selnelix.core.network.android;

import java.io.Closeable;

/**
 * AndroidHttpClient 的小工具
 */
final class Utils {

    static boolean isNull(Object object) {
        return object == null;
    }

    /** 关闭流，忽略 null 与关闭时的错误 **/
    static void closeIo(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
