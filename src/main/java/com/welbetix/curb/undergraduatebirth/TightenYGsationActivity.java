/*
 * Shows one fixed layout on creation and hands each intent delivered to the running instance to
 * the Sensors Analytics push tracking helper.
 */
package com.welbetix.curb.undergraduatebirth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welbetix.curb.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class TightenYGsationActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb78oi);
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is only reported, not stored, so getIntent() still returns the launching
        // one.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
