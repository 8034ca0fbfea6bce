/*
 * Behaves as the inherited entry activity, except that closing plays no animation.
 */
package com.welbetix.curb.wxapi;

public class WXPayEntryActivity extends com.xiang.yun.component.activities.WXEntryActivity {

    @Override
    public void finish() {
        // Zero for both resource ids means no enter or exit animation.
        overridePendingTransition(0, 0);
        super.finish();
    }
}
