/*
 * Lists widget entries in a RecyclerView and turns taps into navigation and analytics calls.
 * onCreate must run initView before initListener. The listeners attach to the adapter, action bar
 * and menu text that initView assigns, and with safe calls a reversed order would silently attach
 * nothing. Two EventBus subscriptions feed an Int into adapter.selectItem to mark an entry.
 * Tapping the insert view of a disabled entry logs an event and opens a widget screen chosen by
 * the entry's type. An enabled type-0 entry opens an ARouter route instead.
 */
package cn.dallanor.widget.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dallanor.widget.R
import cn.dallanor.widget.adpter.WidgetListAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.wedev.tools.activity.BaseLoadingActivity
import com.lanbefen.common.view.CommonActionBar
import java.util.Observable
import java.util.Observer
import unnamed.EventBus
import unnamed.AnalyticsTracker
import unnamed.StringDecoder
import unnamed.WidgetNavigator

@Route(path = "/widget/activity/WidgetInsertActivity")
class WidgetInsertActivity : BaseLoadingActivity() {

    private var adapter: WidgetListAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var actionBar: CommonActionBar? = null
    /**
     * Starts at 25 and is never reassigned here. It is passed as an int extra when the menu text
     * is tapped.
     */
    private var insertType: Int = 25
    private var menuText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_insert)
        initView()
        initListener()
    }

    private fun initView() {
        actionBar = findViewById(R.id.actionBar)
        menuText = findViewById(R.id.menu_text)
        recyclerView = findViewById(R.id.rv_weight_list)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        adapter = WidgetListAdapter()
        recyclerView?.adapter = adapter
        initActionBar()
        // The action bar is set up before the tracking call, so the screen is fully configured
        // when the event is sent.
        AnalyticsTracker.track(StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
            )
    }

    private fun initActionBar() {
        // Non-null assertions: the layout must contain R.id.actionBar, or this throws a
        // NullPointerException.
        actionBar!!.reset()
        actionBar!!.setTitle(StringDecoder.decode(""))
        actionBar!!.menu.visibility = View.VISIBLE
        actionBar!!.menu.text = StringDecoder.decode("")
        // The action bar's own menu and the separate menuText view are both made visible. Only
        // menuText gets a click listener below.
        menuText?.visibility = View.VISIBLE
    }

    private fun initListener() {
        // This activity is passed as the lifecycle owner, so delivery follows its lifecycle. Each
        // value selects the matching adapter item.
        EventBus.observe(StringDecoder.decode(""), this@WidgetInsertActivity, object : Observer, androidx.lifecycle.Observer<Int> {
            override fun onChanged(value: Int) {
                adapter?.selectItem(value)
            }

            // Only the lifecycle-aware callback is used
            override fun update(o: Observable, arg: Any) {
            }
        })
        // A second subscription with the same handler, so a value from either source ends in
        // selectItem.
        EventBus.observe(StringDecoder.decode(""), this@WidgetInsertActivity, object : Observer, androidx.lifecycle.Observer<Int> {
            override fun onChanged(value: Int) {
                adapter?.selectItem(value)
            }

            // Only the lifecycle-aware callback is used
            override fun update(o: Observable, arg: Any) {
            }
        })
        actionBar?.setBackButtonOnClickListener {
            // finish() runs before tracking. The view reference is still valid for
            // trackViewOnClick because finishing is not immediate.
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        menuText?.setOnClickListener {

            // Opens the route with insertType attached as an int extra, which is 25 unless
            // changed.
            ARouter.getInstance().build(StringDecoder.decode(""))
                .withInt(StringDecoder.decode(""), insertType).navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // setOnItemChildClickListener only fires for ids registered here, so tv_widget_insert must
        // be added first.
        adapter?.addChildClickViewIds(R.id.tv_widget_insert)
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_widget_insert) {
                // Bounds check: a position equal to or past the current size, such as one left
                // stale after the data changed, does nothing.
                if ((adapter?.data?.size ?: 0) > position) {
                    if (adapter?.data?.get(position)?.enabled == false) {
                        // A null type is treated as 0. Types outside 0..7 match no branch and do
                        // nothing. For example, type 3 calls navigateToWidget with 22.
                        when(adapter?.data?.get(position)?.type ?: 0){
                            0->{
                                AnalyticsTracker.trackDetail(StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                // Type 0 maps to 25, which is the same value insertType starts
                                // with.
                                WidgetNavigator.navigateToWidget(this@WidgetInsertActivity, 25)
                            }
                            1->{
                                AnalyticsTracker.trackDetail(StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                // The type-to-number mapping is not in order: type 1 maps to 28
                                // and type 2 to 29.
                                WidgetNavigator.navigateToWidget(this@WidgetInsertActivity, 28)
                            }
                            2->{
                                AnalyticsTracker.trackDetail(StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                WidgetNavigator.navigateToWidget(this@WidgetInsertActivity, 29)
                            }
                            3->{
                                AnalyticsTracker.trackDetail(StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                WidgetNavigator.navigateToWidget(this@WidgetInsertActivity, 22)
                            }
                            4->{
                                AnalyticsTracker.trackDetail(StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                // Type 4 maps to 14, the lowest number in this table.
                                WidgetNavigator.navigateToWidget(this@WidgetInsertActivity, 14)
                            }
                            5->{
                                AnalyticsTracker.trackDetail(StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                WidgetNavigator.navigateToWidget(this@WidgetInsertActivity, 21)
                            }
                            6->{
                                AnalyticsTracker.trackDetail(StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                WidgetNavigator.navigateToWidget(this@WidgetInsertActivity, 24)
                            }
                            7->{
                                AnalyticsTracker.trackDetail(StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                // Type 7 maps to 30. Every disabled-entry branch logs the
                                // analytics event before it navigates.
                                WidgetNavigator.navigateToWidget(this@WidgetInsertActivity, 30)
                            }
                        }
                    } else {
                        // For enabled entries, only type 0 (or a null type) acts. Other enabled
                        // types ignore the tap.
                        if ((adapter?.data?.get(position)?.type ?: 0) == 0) {
                            ARouter.getInstance()
                                .build(StringDecoder.decode(""))
                                .navigation()
                        }
                    }
                }
            }
        }
    }
}
