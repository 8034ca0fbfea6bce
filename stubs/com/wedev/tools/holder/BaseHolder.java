// Stand-in for the module framework's base holder (com.wedev.tools, not served): a RecyclerView holder of one weather
// card, bound to a page's data under a tag, and told when its page pauses and resumes.
package com.wedev.tools.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder extends RecyclerView.ViewHolder {
    private int holderType;
    private boolean paused;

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

    /** The adapter's view type of this card. */
    public void setViewType(int viewType) {
        holderType = viewType;
    }

    public int getHolderType() {
        return holderType;
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    /** Its page stopped showing it (scrolled, left or paused). */
    public void pause() {
        paused = true;
        onPause();
    }

    public void resume() {
        paused = false;
        onResume();
    }

    public boolean isPaused() {
        return paused;
    }

    /** Plays the card's entrance animation; plain cards have none. */
    public void startAnimation() {
    }
}
