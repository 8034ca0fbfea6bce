package unnamed;

import com.blankj.utilcode.util.Utils;

/** A short tip toast over whatever is in front. */
public final class TipHelper {
    private TipHelper() {
    }

    public static void show(String text) {
        Toaster.show(Utils.getApp(), text);
    }
}
