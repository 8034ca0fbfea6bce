/*
 * Shows a RecyclerView list of FamilyBean rows, each with a thumbnail, a name and a selection
 * mark. setItems swaps the backing list and refreshes every row. Each bind attaches a click
 * handler that reports the row position to the optional listener.
 */
package com.lanbefen.greatweather.page.adatper

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telravik.tool.base.ext.hide
import com.telravik.tool.base.ext.onClick
import com.telravik.tool.base.ext.show
import com.bumptech.glide.Glide
import com.zallerix.branch.R
import com.lanbefen.greatweather.page.bean.FamilyBean

class FamilyAdapter(val onItemClickListener: OnItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: ArrayList<FamilyBean> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Stores the caller's list itself rather than a copy, so the caller should not change it
     * afterwards without calling this again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: ArrayList<FamilyBean>) {
        this.items = items
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(pos: Int)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates FamilyAdapterItemHolder, so this check always
        // passes for holders from this adapter.
        if (holder is FamilyAdapterItemHolder) {
            val item = items[position]
            holder.bind(item)
            // The click handler is set again on each bind and captures the position at bind time.
            holder.itemView.onClick {
                onItemClickListener?.onItemClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.great_family_member_item, parent, false)
        return FamilyAdapterItemHolder(view)
    }

    class FamilyAdapterItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The !! makes inflation fail fast if the item layout lacks any of these ids.
         */
        val icon: ImageView = itemView.findViewById(R.id.ic_family)!!
        private val nameText: TextView = itemView.findViewById(R.id.tv_familyName)!!
        private val selectedIcon: ImageView = itemView.findViewById(R.id.iv_selected)!!

        fun bind(bean: FamilyBean) {
            Glide.with(icon).load(bean.thumbSrc).into(icon)
            nameText.text = bean.familyName
            // Only a value of 0 hides the mark; any other value, such as 1 or 2, shows it.
            if (bean.isSelect == 0) {
                selectedIcon.hide()
            } else {
                selectedIcon.show()
            }
        }
    }
}
