/*
 * Converts between pixels and dp by dividing or multiplying by a screen density and rounding;
 * px2dpBefore takes that density from its caller.
 */
package pro.elrevio.fumiad;

import android.content.Context;

public class FumiUnitUtil {

    /**
     * px 转 dp，按 FuMiAd.initDensity 记录的应用原始屏幕密度
     */
    public static int px2dpBefore(Context context, int px, float density) {
        return Math.round(px / density);
    }

    public static int px2dp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, int dp) {
        // Example: 20 dp at density 1.5 gives 30 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
