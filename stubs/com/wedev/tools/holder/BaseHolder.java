// Stand-in for the module framework's base holder (com.wedev.tools, not served): a RecyclerView holder of one weather
// card, bound to a page's data under a tag, and told when its page pauses and resumes.
package com.wedev.tools.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public void bind(Object data, String tag) {
    }

    public void bindData(Object data, String tag) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
