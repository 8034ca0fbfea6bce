/*
 * A modal picker that shows one option wheel and returns the chosen position and item to a
 * SelectCallback on confirm. createBodyView creates the wheel. initData fills it from items, or
 * from createItems when items is empty, then applies any default value and position, and sets
 * dataLoaded. After that, setItems pushes new lists straight to the wheel; before it, the list is
 * only stored.
 */
package com.lanbefen.greatweather.page.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.zallerix.branch.R;

import java.util.List;

import unnamed.SelectCallback;
import unnamed.StringDecoder;

/**
 * Modal dialog wrapper for {@code OptionWheelLayout}.
 */
public class SelectDialog extends ModalDialog {
    public OptionWheelLayout wheelLayout;
    public SelectCallback itemListener;
    public List<?> items;
    public Object defaultValue;
    /**
     * -1 means no default position, and any other value is applied in initData.
     */
    public int defaultPosition = -1;
    public boolean dataLoaded = false;

    public SelectDialog(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Cancelling reports nothing to the callback.
     */
    @Override
    public void onCancel() {

    }

    /**
     * Set the {@link SelectCallback} for this dialog.
     * @param itemListener the {@link SelectCallback}
     */
    public void setItemListener(SelectCallback itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onOk() {
        if (itemListener != null) {
            // Position and item are read from the wheel at confirm time, so they match where it
            // came to rest. With no callback set, nothing is read.
            int position = wheelLayout.getWheelView().getCurrentPosition();
            Object item = wheelLayout.getWheelView().getCurrentItem();
            itemListener.onItemSelected(position, item);
        }
    }

    @Override
    public View createHeaderView() {
        super.createHeaderView();
        return View.inflate(activity, R.layout.dialog_header, null);
    }

    @Override
    public void initData() {
        super.initData();
        dataLoaded = true;
        // A null or empty list falls back to createItems, which returns null unless a subclass
        // overrides it.
        if (items == null || items.size() == 0) {
            items = createItems();
        }
        wheelLayout.setData(items);
        // Both defaults are applied after setData. When both are set, the position is applied
        // last.
        if (defaultValue != null) {
            wheelLayout.setDefaultValue(defaultValue);
        }
        if (defaultPosition != -1) {
            wheelLayout.setDefaultPosition(defaultPosition);
        }
    }

    @Override
    public void initView() {
        super.initView();
        styleButtons();
    }

    private void styleButtons() {
        // 设置取消按钮样式
        GradientDrawable cancelDrawable = new GradientDrawable();
        // Density times 999 gives a radius far beyond the button's height, so the ends round fully
        // into a pill.
        cancelDrawable.setCornerRadius(okView.getResources().getDisplayMetrics().density * 999.0F);
        cancelDrawable.setColor(0xFFCECECE); // 背景色
        cancelDrawable.setColor(Color.parseColor(StringDecoder.decode("")));
        cancelView.setBackground(cancelDrawable);
        // The text color depends on the configured cancel ellipse color, not this drawable. A
        // luminance below 0.5 picks the first parsed color, and anything else picks the second.
        if (ColorUtils.calculateLuminance(DialogConfig.getDialogColor().cancelEllipseColor()) < 0.5) {
            cancelView.setTextColor(Color.parseColor(StringDecoder.decode(""))); // 文字颜色
        } else {
            cancelView.setTextColor(Color.parseColor(StringDecoder.decode(""))); // 文字颜色
        }

        // 设置确认按钮样式
        GradientDrawable confirmDrawable = new GradientDrawable();
        confirmDrawable.setCornerRadius(okView.getResources().getDisplayMetrics().density * 999.0F);
        confirmDrawable.setColor(Color.parseColor(StringDecoder.decode(""))); // 背景色
        okView.setBackground(confirmDrawable);
        // The same luminance rule applies to the confirm text, using the configured ok ellipse
        // color.
        if (ColorUtils.calculateLuminance(DialogConfig.getDialogColor().okEllipseColor()) < 0.5) {
            okView.setTextColor(Color.parseColor(StringDecoder.decode(""))); // 文字颜色
        } else {
            okView.setTextColor(Color.parseColor(StringDecoder.decode(""))); // 文字颜色
        }
    }
    @NonNull
    @Override
    public View createBodyView() {
        wheelLayout = new OptionWheelLayout(activity);
        return wheelLayout;
    }

    /**
     * Set items to be displayed.
     * @param items items to be displayed.
     */
    public void setItems(List<?> items) {
        this.items = items;
        // Once initData has run, the new list replaces the wheel's data at once. Before that,
        // initData picks it up.
        if (dataLoaded) {
            wheelLayout.setData(items);
        }
    }

    /**
     * Create items to be displayed.
     * @return The items to be displayed.
     */
    public List<?> createItems() {
        // Returns null here. Subclasses override it to supply items when none were set.
        return null;
    }

    @Nullable
    @Override
    public View createFooterView() {
        super.createFooterView();
        return View.inflate(activity, R.layout.dialog_footer, null);
    }

}
