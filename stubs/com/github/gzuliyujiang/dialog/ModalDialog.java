// Stand-in for com.github.gzuliyujiang.dialog.ModalDialog (gzu-liyujiang AndroidPicker "Common", not served): a
// dialog of header + body + footer built in the constructor, where initView() then finds the cancel/title/ok views
// (ids dialog_modal_cancel/_title/_ok in the app's header or footer layout); cancel runs onCancel(), ok runs onOk(),
// both then dismiss; initData() runs each time the dialog starts showing.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbetix.curb.R;

public abstract class ModalDialog extends Dialog {
    protected Activity activity;
    protected View contentView;
    protected TextView titleView;
    protected TextView cancelView;
    protected TextView okView;

    public ModalDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (View part : new View[]{createHeaderView(), createBodyView(), createFooterView()}) {
            if (part != null) {
                layout.addView(part, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        contentView = layout;
        setContentView(layout);
        initView();
    }

    @Nullable
    public View createHeaderView() {
        return null;
    }

    @NonNull
    public abstract View createBodyView();

    @Nullable
    public View createFooterView() {
        return null;
    }

    public void initView() {
        titleView = contentView.findViewById(R.id.dialog_modal_title);
        cancelView = contentView.findViewById(R.id.dialog_modal_cancel);
        okView = contentView.findViewById(R.id.dialog_modal_ok);
        if (cancelView != null) {
            cancelView.setOnClickListener(v -> {
                onCancel();
                dismiss();
            });
        }
        if (okView != null) {
            okView.setOnClickListener(v -> {
                onOk();
                dismiss();
            });
        }
    }

    public void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    protected abstract void onCancel();

    protected abstract void onOk();
}
