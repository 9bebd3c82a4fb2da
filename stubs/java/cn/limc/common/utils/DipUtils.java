// Stands in for the cn.limc stock-chart library's class DipUtils (not served by any registry);
// written from this project's callers, called members only.
package cn.limc.common.utils;

import android.content.Context;

public class DipUtils {
    /** dp to whole pixels for the screen density. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
