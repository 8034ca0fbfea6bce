package com.welbetix.curb

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.lorvaria.cleaner.content.activity.ContentActivity
import com.lorvaria.cleaner.content.activity.ContentLaunchActivity
import com.lorvaria.cleaner.content.activity.ContentTransferActivity

/**
 * The routes that the tree's @Route annotations declare, in the shape of ARouter's generated route groups (no
 * annotation processor runs here, and ARouter's dex scan finds nothing off a device).
 */
class AppRoutes : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas.add(RouteType.ACTIVITY, ContentTransferActivity::class.java, "/content2/ContentTransferActivity")
        atlas.add(RouteType.ACTIVITY, ContentLaunchActivity::class.java, "/content2/ContentLaunchActivity")
        atlas.add(RouteType.ACTIVITY, ContentActivity::class.java, "/content2/ContentActivity")
    }

    private fun MutableMap<String, RouteMeta>.add(type: RouteType, destination: Class<*>, path: String) {
        put(path, RouteMeta.build(type, destination, path, path.split('/')[1], null, -1, Int.MIN_VALUE))
    }
}
