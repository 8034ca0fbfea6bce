/*
 * Hosts one Great15DaysFragment in the shared container layout and closes itself through that
 * fragment's onLoadedCallback. onCreate must set the layout before initFragment, because the
 * fragment is added into R.id.fragment_container; ARouter injection runs in between.
 */
package com.lanbefen.greatweather.page.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.wedev.tools.activity.BaseLoadingActivity
import com.lanbefen.greatweather.page.fragment.Great15DaysFragment
import com.lanbefen.weather.R
import kotlinx.coroutines.launch

class GreatDayOutSideActivity : BaseLoadingActivity() {

    private fun initFragment() {
        lifecycleScope.launch {
            val fragment = Great15DaysFragment().apply {
                onLoadedCallback = ::finish
            }
            addFragment(fragment)
        }
    }

    private fun addFragment(fragment: Fragment) {
        // Guards against adding the same instance twice, which the fragment manager would reject.
        if (fragment.isAdded) return
        val tag = fragment::class.java.name
        // commitAllowingStateLoss lets the add go through even after state was saved, so the
        // fragment may be missing after a restore.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment, tag)
            .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_container)
        ARouter.getInstance().inject(this)
        initFragment()
    }
}
