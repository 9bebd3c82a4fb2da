package com.solrevik.kchart.util;

import android.content.Context;

public class KDisplayUtil {
    /**
     * dp to whole pixels for the screen density.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds as DisplayUtil does: 3dp at density 1.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
