/*
 * Shows the widget list page. initData builds a WidgetListAdapter whose add button maps the item's
 * type through WidgetListAdapter.WIDGET_TYPES and navigates with WidgetNavigator. onViewCreated
 * binds that adapter to the RecyclerView, building it first if the host has not called initData.
 * The back icon calls whatever listener setOnBackListener stored, and does nothing if none was
 * set.
 */
package cn.dallanor.widget.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dallanor.widget.R
import cn.dallanor.widget.adpter.WidgetListAdapter
import unnamed.WidgetNavigator

/** The widget page: the widget types, each with its add button, and a back button. */
class WidgetFragment : Fragment() {
    private var onBack: (() -> Unit)? = null
    private var adapter: WidgetListAdapter? = null

    fun setOnBackListener(listener: () -> Unit) {
        onBack = listener
    }

    /** Prepares the list; may run before the fragment is added. */
    fun initData() {
        adapter = WidgetListAdapter().apply {
            addChildClickViewIds(R.id.tv_widget_insert)
            // The handler reads the item at the clicked position, so the value sent is
            // WIDGET_TYPES at its item type; item type 0 sends 25. requireActivity throws if the
            // fragment is detached when the click arrives.
            setOnItemChildClickListener { _, _, position ->
                WidgetNavigator.navigateToWidget(requireActivity(), WidgetListAdapter.WIDGET_TYPES[data[position].type])
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_widget, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (adapter == null) initData()
        view.findViewById<View>(R.id.iv_widget_back)!!.setOnClickListener { onBack?.invoke() }
        view.findViewById<RecyclerView>(R.id.rv_widget_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WidgetFragment.adapter
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = WidgetFragment()
    }
}
