/*
 * Shows a dialog in the base dialog style with camera and album buttons, and reports which was
 * pressed to an optional listener. The constructor sets the layout, then looks up the buttons,
 * then wires their clicks, because findViewById needs the inflated content. Each click calls the
 * listener if one is set, and the click-tracking helper then records it.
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

public class AddClothingDialog extends Dialog {
    
    public MaterialButton cameraButton;
    public MaterialButton albumButton;
    public AddClothingListener listener;
    
    public interface AddClothingListener {
        void onCamera();
        void onAlbum();
    }
    
    public AddClothingDialog(@NonNull Context context) {
        super(context, R.style.DialogBaseStyle);
        setContentView(R.layout.dialog_add_clothing);
        
        initViews();
        setupClickListeners();
        
    }
    
    public final void initViews() {
        cameraButton = findViewById(R.id.btn_camera);
        albumButton = findViewById(R.id.btn_album);
    }
    
    public final void setupClickListeners() {
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is read at click time, so setListener may be called after
                // construction. With no listener, the click is only tracked, and this handler does
                // not dismiss the dialog itself.
                if (listener != null) {
                    listener.onCamera();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAlbum();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    
    public void setListener(AddClothingListener listener) {
        this.listener = listener;
    }

}
