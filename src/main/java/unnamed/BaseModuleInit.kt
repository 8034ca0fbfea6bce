package unnamed

import android.app.Application

/** A module's part in the application's life: its start, its configuration, consent changes and the end. */
abstract class BaseModuleInit {
    abstract fun onCreate(application: Application?)

    abstract fun createConfig(application: Application?): ModuleConfig

    open fun onPrivacyChanged(application: Application?, isAccept: Boolean) {}

    open fun onTerminate(application: Application?) {}
}
