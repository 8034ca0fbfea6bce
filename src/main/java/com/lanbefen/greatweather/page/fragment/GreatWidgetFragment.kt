/*
 * Widget-picker page: on lazy load it wires a course link that navigates via ARouter to a decoded
 * route and six tiles that each ask the module widget service to add a widget with a fixed id. The
 * service is looked up once per setup and captured by every click lambda.
 */
package com.lanbefen.greatweather.page.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.telravik.tool.base.ext.onClick
import com.zallerix.branch.R
import com.wedev.tools.arouter.IModuleWidgetService
import com.wedev.tools.fragment.LayoutBaseFragment

import unnamed.ModuleServiceHolder
import unnamed.StringDecoder

@Route(path = "/page/fragment/GreatWidgetFragment")
class GreatWidgetFragment : LayoutBaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_widget_home
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun lazyFetchData() {
        super.lazyFetchData()
        initWidgetListeners()
    }

    private fun initWidgetListeners() {
        // Nullable; with no service the safe calls make each tile tap do nothing.
        val widgetService: IModuleWidgetService? = ModuleServiceHolder.getInstance().getWidgetService()
        view?.findViewById<View>(R.id.tv_course).onClick {
            ARouter.getInstance().build(StringDecoder.decode("")).navigation()
        }
        // Each tile passes a different fixed id; changing a number changes what that tile adds.
        view?.findViewById<View>(R.id.widget_1).onClick {
            widgetService?.addWidget(31)
        }
        view?.findViewById<View>(R.id.widget_2).onClick {
            widgetService?.addWidget(20)
        }
        view?.findViewById<View>(R.id.widget_3).onClick {
            widgetService?.addWidget(32)
        }
        view?.findViewById<View>(R.id.widget_4).onClick {
            widgetService?.addWidget(33)
        }
        view?.findViewById<View>(R.id.widget_5).onClick {
            widgetService?.addWidget(25)
        }
        view?.findViewById<View>(R.id.widget_6).onClick {
            widgetService?.addWidget(21)
        }
    }

}
