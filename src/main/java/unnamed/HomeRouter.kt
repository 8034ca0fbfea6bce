package unnamed

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.welbetix.curb.R
import org.greenrobot.eventbus.EventBus

/**
 * The main screen: the app's routed tab fragments under a plain tab row. Each tab's page stays added once shown and is
 * shown or hidden, and told whether it is the visible one (setUserVisibleHint), as a pager would.
 */
class HomeRouter : AppCompatActivity() {
    private val tabs = mutableListOf<Pair<TextView, Fragment>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_router)
        val row = findViewById<LinearLayout>(R.id.tab_row)!!
        for ((path, label) in TABS) {
            val fragment = ARouter.getInstance().build(path).navigation(this) as? Fragment ?: continue
            val tab = TextView(this).apply {
                setText(label)
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }
            val index = tabs.size
            tab.setOnClickListener { select(index) }
            tabs += tab to fragment
            row.addView(tab)
        }
        if (tabs.isNotEmpty()) select(0)
        // the start-up is over and the home tab listens; then the location step
        EventBus.getDefault().post(LaunchEvent())
        LocationHelper.locateCity(this)
    }

    fun select(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, (tab, page) ->
            tab.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.tab_selected else R.color.tab_normal))
            if (i == index && !page.isAdded) transaction.add(R.id.tab_content, page)
            if (i == index) transaction.show(page) else if (page.isAdded) transaction.hide(page)
            @Suppress("DEPRECATION")
            page.userVisibleHint = i == index
        }
        transaction.commitNow()
    }

    companion object {
        /** The tab fragments by their @Route path, in tab order. */
        val TABS = listOf(
            "/page/fragment/HuaweiGreatHomeFragment" to R.string.tab_weather,
            "/page/fragment/GreatDaysFragment" to R.string.tab_15_days,
            "/assistantweather/DressFragment" to R.string.tab_dress,
            "/page/fragment/FamilyWeatherFragment" to R.string.tab_family,
            "/page/fragment/GreatWidgetFragment" to R.string.tab_widgets,
        )
    }
}
