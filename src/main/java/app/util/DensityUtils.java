/*
 * Converts dp to pixels with rounding, assuming density 2 when no context is given; for example,
 * 13dp at density 1.5 gives (int)(19.5 + 0.5) = 20.
 */
package app.util;

import android.content.Context;

public abstract class DensityUtils {

    public static int dp2px(Context ctx,float dp) {
        return (int) (ctx == null?dp * 2: (dp * ctx.getResources().getDisplayMetrics().density + 0.5f));
    }
}
