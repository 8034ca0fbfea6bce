/*
 * Keeps one RadioButton checked across nested rows by listening to each button itself rather than
 * relying on RadioGroup's handling of direct children. After inflation, attach walks the view tree
 * and gives every RadioButton it finds the same listener. Checking a button records its id,
 * unchecks the one checked before and tells the group's listener.
 */
package com.lanbefen.greatweather.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose RadioButtons may sit nested in rows: one of them checked at a time, {@link #getCheckId()} the
 * checked one's id (-1 when none, also after it is unchecked from outside).
 */
public class MultiRadioGroup extends RadioGroup {
    private int checkId = -1;
    private OnCheckedChangeListener listener;
    /**
     * Unchecking the old button calls this listener again with isChecked false; by then checkId
     * already holds the new id, so the else branch leaves it alone.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        if (isChecked) {
            int previous = checkId;
            checkId = button.getId();
            // Example: checking id 7 while 5 is checked sets checkId to 7, then unchecks 5;
            // checking 7 again changes nothing.
            if (previous != -1 && previous != checkId) {
                View old = findViewById(previous);
                if (old instanceof RadioButton) ((RadioButton) old).setChecked(false);
            }
            if (listener != null) listener.onCheckedChanged(this, checkId);
        } else if (button.getId() == checkId) {
            checkId = -1;
        }
    };

    public MultiRadioGroup(Context context) {
        super(context);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only buttons that exist at inflation get the listener; views added later are not walked.
        attach(this);
    }

    private void attach(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(childListener);
            } else if (child instanceof ViewGroup) {
                attach((ViewGroup) child);
            }
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Kept here instead of being passed to RadioGroup, so the listener hears only the changes
        // that childListener reports.
        this.listener = listener;
    }

    public int getCheckId() {
        return checkId;
    }
}
