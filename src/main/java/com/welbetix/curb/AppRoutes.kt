/*
 * Supplies ARouter's route table by hand. loadInto writes each route, keyed by its path, with its
 * group taken from the path's first segment. groups runs loadInto into a fresh map, then splits
 * the routes by that group into separate IRouteGroup objects for App to register one by one.
 */
package com.welbetix.curb

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import cn.dallanor.widget.activity.WidgetActivity
import cn.dallanor.widget.activity.WidgetInsertActivity
import com.lorvaria.cleaner.content.activity.ContentActivity
import com.lorvaria.cleaner.content.activity.ContentLaunchActivity
import com.lorvaria.cleaner.content.activity.ContentTransferActivity
import com.lanbefen.greatweather.page.fragment.Great15DaysFragment
import com.lanbefen.greatweather.page.fragment.GreatDressFragment
import com.lanbefen.greatweather.page.fragment.GreatWidgetFragment
import com.lanbefen.greatweather.page.fragment.GreatFamilyWeatherFragment
import com.lanbefen.greatweather.page.fragment.HuaweiGreatWeatherFragment
import com.lanbefen.permission.activity.CommonPermissionActivity
import com.lanbefen.weather.NewUserServiceActivity
import com.lorvaria.wifi.activity.SignalOptActivity
import com.valvavan.recall.main.redpacket.LaunchMapActivity

/**
 * The routes that the tree's @Route annotations declare, in the shape of ARouter's generated route groups (no
 * annotation processor runs here, and ARouter's dex scan finds nothing off a device).
 */
class AppRoutes : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // Keys are paths, so adding the same path twice keeps only the last destination.
        atlas.add(RouteType.ACTIVITY, ContentTransferActivity::class.java, "/content2/ContentTransferActivity")
        atlas.add(RouteType.ACTIVITY, ContentLaunchActivity::class.java, "/content2/ContentLaunchActivity")
        atlas.add(RouteType.ACTIVITY, ContentActivity::class.java, "/content2/ContentActivity")
        atlas.add(RouteType.ACTIVITY, CommonPermissionActivity::class.java, "/weather/CommonPermissionActivity")
        // Callers navigate by path, not by class: this path opens NewUserServiceActivity.
        atlas.add(RouteType.ACTIVITY, NewUserServiceActivity::class.java, "/weather/NewUserStartUpActivity")
        // Fragment routes sit in the same table as the activities; only the type differs.
        atlas.add(RouteType.FRAGMENT, GreatDressFragment::class.java, "/assistantweather/DressFragment")
        atlas.add(RouteType.ACTIVITY, SignalOptActivity::class.java, "/wifi2/SignalOptActivity")
        atlas.add(RouteType.ACTIVITY, LaunchMapActivity::class.java, "/external_recall/LaunchMapActivity")
        atlas.add(RouteType.FRAGMENT, Great15DaysFragment::class.java, "/page/fragment/GreatDaysFragment")
        atlas.add(RouteType.FRAGMENT, GreatWidgetFragment::class.java, "/page/fragment/GreatWidgetFragment")
        atlas.add(RouteType.ACTIVITY, WidgetActivity::class.java, "/widget/activity/WidgetActivity")
        atlas.add(RouteType.ACTIVITY, WidgetInsertActivity::class.java, "/widget/activity/WidgetInsertActivity")
        atlas.add(RouteType.FRAGMENT, GreatFamilyWeatherFragment::class.java, "/page/fragment/FamilyWeatherFragment")
        atlas.add(RouteType.FRAGMENT, HuaweiGreatWeatherFragment::class.java, "/page/fragment/HuaweiGreatHomeFragment")
    }

    /** ARouter takes a dynamic group only when all its routes share one group name: one IRouteGroup per group. */
    fun groups(): List<IRouteGroup> {
        // A HashMap keeps no fixed order, so the groups, and the routes within each, come out in
        // no set order.
        val all = HashMap<String, RouteMeta>()
        loadInto(all)
        // The fourteen routes make seven groups: content2 with 3, weather 2, assistantweather 1,
        // wifi2 1, external_recall 1, page 4 and widget 2. Each lambda keeps its own list and
        // writes those same RouteMeta objects into whatever atlas ARouter passes.
        return all.values.groupBy { it.group }.values.map { metas ->
            IRouteGroup { atlas -> metas.forEach { atlas[it.path] = it } }
        }
    }

    private fun MutableMap<String, RouteMeta>.add(type: RouteType, destination: Class<*>, path: String) {
        // split('/')[1] takes the first segment: "/wifi2/SignalOptActivity" splits into "",
        // "wifi2" and "SignalOptActivity", so the group is wifi2; a path with no '/' throws
        // IndexOutOfBoundsException.
        put(path, RouteMeta.build(type, destination, path, path.split('/')[1], null, -1, Int.MIN_VALUE))
    }
}
