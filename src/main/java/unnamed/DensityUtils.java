package unnamed;

import com.blankj.utilcode.util.SizeUtils;

/** dp to pixels from the display metrics (rounded), under the two names its callers use. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }
}
