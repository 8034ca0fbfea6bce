/*
 * Hosts a WidgetFragment inside a shared container layout. onCreate sets the layout, lets ARouter
 * inject route fields, then starts a coroutine that builds the fragment, wires its back callback
 * to finish this activity, calls initData and adds it to the container.
 */
package cn.dallanor.widget.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cn.dallanor.widget.fragment.WidgetFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.wedev.tools.activity.BaseLoadingActivity
import com.lanbefen.weather.R
import kotlinx.coroutines.launch

@Route(path = "/widget/activity/WidgetActivity")
class WidgetActivity : BaseLoadingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_container)
        ARouter.getInstance().inject(this)
        initFragment()
    }

    private fun initFragment() {
        // Launched on lifecycleScope, so the work is cancelled if the activity is destroyed before
        // it runs.
        lifecycleScope.launch {
            var fragment = WidgetFragment.newInstance()
            fragment.setOnBackListener { finish() }
            fragment.initData()
            addFragment(fragment)
        }
    }

    private fun addFragment(f: Fragment) {
        // Adding an instance that is already added would make the transaction throw, so this
        // returns early instead.
        if (f.isAdded) {
            return
        }
        // The class name becomes the tag, so findFragmentByTag can look up this fragment later.
        val tag = f.javaClass.name
        // commitAllowingStateLoss lets the add go through even after onSaveInstanceState. The cost
        // is that the transaction can be lost if state is restored.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, f, tag)
            .commitAllowingStateLoss()
    }
}
