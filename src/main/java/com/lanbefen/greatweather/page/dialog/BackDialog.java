/*
 * Shows a dialog in the base dialog style with back and cancel buttons, and forwards the choice to
 * an optional BackListener. The layout must be set before the button lookups, and the lookups must
 * come before the click wiring, since findViewById needs the inflated content. Each click is then
 * recorded by the click-tracking helper.
 */
package com.lanbefen.greatweather.page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zallerix.branch.R;

public class BackDialog extends Dialog {
    
    public MaterialButton backButton;
    public MaterialButton cancelButton;
    public BackListener listener;
    
    public interface BackListener {
        void onBack();
        void onCancel();
    }
    
    public BackDialog(@NonNull Context context) {
        super(context, R.style.DialogBaseStyle);
        setContentView(R.layout.dialog_back);
        
        initViews();
        setupClickListeners();
        
    }
    
    public final void initViews() {
        backButton = findViewById(R.id.btn_back);
        cancelButton = findViewById(R.id.btn_cancel);
    }
    
    public final void setupClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Both handlers read the listener at click time, so it may be set after
                // construction. With none set, a click is only tracked, and neither handler
                // dismisses the dialog.
                if (listener != null) {
                    listener.onBack();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    
    public void setListener(BackListener listener) {
        this.listener = listener;
    }

}
