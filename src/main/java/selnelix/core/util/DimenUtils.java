/*
 * Converts dp to pixels with the system display density, rounded to the nearest integer: at
 * density 1.5, 3 dp gives 4.5, which rounds to 5.
 */
package selnelix.core.util;

import android.content.res.Resources;

/**
 * 尺寸工具
 */
public final class DimenUtils {

    /** dp 转 px，四舍五入 **/
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
