package com.welbetix.curb

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

/**
 * The routes that the tree's @Route annotations declare, in the shape of ARouter's generated route groups (no
 * annotation processor runs here, and ARouter's dex scan finds nothing off a device).
 */
class AppRoutes : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
    }

    private fun MutableMap<String, RouteMeta>.add(type: RouteType, destination: Class<*>, path: String) {
        put(path, RouteMeta.build(type, destination, path, path.split('/')[1], null, -1, Int.MIN_VALUE))
    }
}
