/*
 * Converts density-independent pixels to screen pixels using the display density from the
 * context's resources.
 */
package com.dorrovan.raymund.rvamobile.Utils.Math;

import android.content.Context;

public class MathUtil {

    /**
     * At density 2.0, 220dp gives 440px.
     */
    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
