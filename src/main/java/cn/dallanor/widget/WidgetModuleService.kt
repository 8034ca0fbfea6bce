package cn.dallanor.widget

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.wedev.tools.arouter.IModuleWidgetService
import unnamed.WidgetHelper

/** The widget module's service: every widget type places the app's one weather widget. */
class WidgetModuleService : IModuleWidgetService {
    override fun refreshWidgets() = WidgetHelper.refresh(Utils.getApp())

    override fun isWidgetPinned(context: Context): Boolean = WidgetHelper.isPinned(context)

    override fun requestPinWidget() = WidgetHelper.requestPin(Utils.getApp())

    override fun addWidget(type: Int) = WidgetHelper.requestPin(Utils.getApp())
}
