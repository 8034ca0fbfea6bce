/*
 * Drives a row-by-row checklist. setData hands it the rows, and startLoading walks them through a
 * chain of step calls, each posted with a delay on MainThreadExecutor. Each step marks the
 * previous row done and the next one loading, and onBindViewHolder turns those states into a
 * progress bar or the done image.
 */
package com.lorvaria.wifi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lorvaria.cleaner.R
import unnamed.LoadingItem
import unnamed.MainThreadExecutor

/** The scan checklist: checks its rows one after another, then says the scan is done. */
class FunctionLoadingAdapter : RecyclerView.Adapter<FunctionLoadingAdapter.Holder>() {

    /**
     * Empty until setData, so startLoading on an empty list calls onFinish at once.
     */
    private var items: MutableList<LoadingItem> = mutableListOf()

    fun setData(data: MutableList<LoadingItem>) {
        // Keeps the caller's list itself, and step writes row states into its items.
        items = data
        notifyDataSetChanged()
    }

    /** Checks the rows in turn, [ROW_MILLIS] each, then calls [onFinish]; stops when [owner] is destroyed. */
    fun startLoading(owner: LifecycleOwner, onFinish: () -> Unit) {
        step(owner, 0, onFinish)
    }

    private fun step(owner: LifecycleOwner, index: Int, onFinish: () -> Unit) {
        // Checked at every step, so a destroyed owner ends the chain and onFinish never runs.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        if (index > 0) {
            items[index - 1].state = LoadingItem.STATE_DONE
            notifyItemChanged(index - 1)
        }
        // With four rows, step 0 sets row 0 loading, and steps 1 to 3, each 2500 ms apart, finish
        // one row and start the next; step 4, at 10000 ms, finishes row 3 and calls onFinish.
        if (index == items.size) {
            onFinish()
            return
        }
        items[index].state = LoadingItem.STATE_LOADING
        notifyItemChanged(index)
        MainThreadExecutor.postDelayed({ step(owner, index + 1, onFinish) }, ROW_MILLIS)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.wifi_item_function_loading, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.text
        holder.loading.visibility = if (item.state == LoadingItem.STATE_LOADING) View.VISIBLE else View.GONE
        holder.done.visibility = if (item.state == LoadingItem.STATE_DONE) View.VISIBLE else View.GONE
    }

    override fun getItemCount() = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! lookups make a layout lacking any of these ids fail with NullPointerException
         * when the holder is created.
         */
        val text: TextView = view.findViewById<TextView>(R.id.tv_loading_text)!!
        val loading: ProgressBar = view.findViewById<ProgressBar>(R.id.pb_loading)!!
        val done: ImageView = view.findViewById<ImageView>(R.id.iv_done)!!
    }

    companion object {
        /** Four rows take the ten seconds the progress takes to reach 100 %. */
        const val ROW_MILLIS = 2500L
    }
}
