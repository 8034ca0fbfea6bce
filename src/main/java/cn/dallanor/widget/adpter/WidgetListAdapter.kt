package cn.dallanor.widget.adpter

import androidx.core.content.ContextCompat
import cn.dallanor.widget.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A widget of the list: its item type (0-7) and whether it was added. */
class WidgetItem(val type: Int, var enabled: Boolean = false)

/** The widget types to add, item types 0-7; an added one shows as such. */
class WidgetListAdapter : BaseQuickAdapter<WidgetItem, BaseViewHolder>(R.layout.item_widget_list,
    MutableList(ITEM_COUNT) { WidgetItem(it) }) {

    override fun convert(holder: BaseViewHolder, item: WidgetItem) {
        holder.setText(R.id.tv_widget_name, context.resources.getStringArray(R.array.widget_insert_names)[item.type])
        holder.setText(R.id.tv_widget_insert, if (item.enabled) R.string.widget_added else R.string.widget_add)
        holder.setTextColor(R.id.tv_widget_insert,
            ContextCompat.getColor(context, if (item.enabled) R.color.widget_button_done else R.color.widget_button))
    }

    /** Marks the item of this type as added. */
    fun selectItem(type: Int) {
        val position = data.indexOfFirst { it.type == type }
        if (position < 0) return
        data[position].enabled = true
        notifyItemChanged(position)
    }

    companion object {
        const val ITEM_COUNT = 8

        /** The widget type that each item type adds (as WidgetInsertActivity maps them). */
        val WIDGET_TYPES = intArrayOf(25, 28, 29, 22, 14, 21, 24, 30)
    }
}
