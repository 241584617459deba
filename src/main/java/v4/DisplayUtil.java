/*
 * Answers the display's shorter side from the system resources' metrics, which needs no Context;
 * the class only holds this static helper.
 */
package v4;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayUtil {
    /**
     * The screen's short side in pixels.
     */
    public static int getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    private DisplayUtil() {}
}
