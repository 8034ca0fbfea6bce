package com.welbetix.curb

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.blankj.utilcode.util.Utils
import unnamed.MainModuleInit
import unnamed.PrivacyStore
import unnamed.ResultBus

/** The application: sets up the libraries, registers the routes and drives the main module's start. */
class App : Application() {
    private val mainModule = MainModuleInit()

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        ARouter.init(this)
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
        AppRoutes().groups().forEach { ARouter.getInstance().addRouteGroup(it) }
        // ARouter.init fetched its interceptor service before the groups above existed (off a device no scan finds
        // them) and kept null, so every activity navigation failed: run its after-init step again now.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
            .apply { isAccessible = true }.invoke(null)

        mainModule.createConfig(this)
        mainModule.onCreate(this)
        // the user's answer to the consent (now, if already given, or when the launcher asks): the module's
        // services start only after an acceptance, and the pages waiting on start-up may then go on
        PrivacyStore.getInstance().observe { accepted ->
            if (accepted != null) mainModule.onPrivacyChanged(this, accepted)
            if (accepted == true) ResultBus.post(true)
        }
    }

    override fun onTerminate() {
        mainModule.onTerminate(this)
        super.onTerminate()
    }
}
