/*
 * Initializes the main module of an Android app in stages tied to privacy consent. onCreate runs
 * AppInitializer and subscribes to PrivacyStore, whose callback calls initAfterPrivacy. That
 * method starts update checks, optional SDKs, widgets, polling and recall only when consent is
 * true. createConfig assembles a ModuleConfig from build flags, decoded strings, the channel and
 * the device id, and supplies user info through a provider. onPrivacyChanged calls
 * AppInitializer.initChannel and, once acceptance is confirmed, starts push setup and the push
 * service found through ARouter.
 */
package unnamed

import android.app.Application
import cn.dallanor.widget.notification.WidgetNotify
import com.alibaba.android.arouter.launcher.ARouter
import com.telravik.tool.router.service.IPushService
import com.valvavan.recall.ExtRecallManager
import com.beldavik.template.module.main.service.WidgetService
import com.obraren.update.configer.UpgraderConfiger
import com.qq.e.R
import org.json.JSONObject

class MainModuleInit : BaseModuleInit() {
    override fun onCreate(application: Application?) {
        // AppInitializer.init comes before the observer is registered, so it has already run
        // whenever the privacy callback triggers initAfterPrivacy.
        AppInitializer.init(application)
        PrivacyStore.getInstance()
            .observe { isProtocolPass ->
                initAfterPrivacy(application, isProtocolPass)
            }

        val deviceId = DeviceState.getDeviceId()
        if (deviceId.isNotEmpty() && DeviceState.isPrivacyAccepted()) {

        }
    }

    override fun createConfig(application: Application?): ModuleConfig {
        // Only in debug builds is a config loaded and stored in AppSettings, and this happens
        // before any builder setting is made.
        if (BuildFlags.isDebug()) {
            val config = ConfigLoader.load(application)
            AppSettings.setConfig(config)
        }
        val builder: ModuleConfig.Builder = ModuleConfig.builder()
        builder.setDebuggable(BuildFlags.isDebug())
        // Mode is 1 for every non-release build and 0 for release.
        builder.setMode(if (!BuildFlags.isRelease()) 1 else 0)
        builder.setHost(StringDecoder.decode(""))
        builder.setApiPath(StringDecoder.decode(""))
        builder.setAppKey(StringDecoder.decode(""))
        builder.setSecret(StringDecoder.decode(""))

        builder.setDescription("")
        builder.setTitle(StringDecoder.decode(""))
        builder.setSubtitle(StringDecoder.decode(""))
        builder.setIconName(StringDecoder.decode(""))

        builder.setTitle(StringDecoder.decode(""))
        builder.setSubtitle(StringDecoder.decode(""))

        builder.setExtraInfo(StringDecoder.decode(""))

        // The channel comes from ChannelUtil; the same lookup is repeated twice in the category
        // check further down.
        builder.setChannel(ChannelUtil.getChannel(application))
        builder.setPackageName(StringDecoder.decode(""))
        builder.setVersionCode(110)
        // The safe calls yield null when application is null, and that null is passed to
        // setAppName instead of throwing.
        val name = application?.resources?.getString(R.string.app_name)
        builder.setAppName(name)

        builder.setDeviceId(DeviceState.getDeviceId())

        builder.setAppType(StringDecoder.decode(""))
        builder.setBuildType("")

        // The provider calls RequestFactory on each createUserInfo call instead of building user
        // info once at config time.
        builder.setUserInfoProvider(object : UserInfoProvider {
            override fun createUserInfo(): JSONObject {
                return MainModuleInit.createUserInfo(application)
            }

        })

        builder.setDefaultClass(HomeRouter::class.java)

        builder.setAutoStart(true)
        builder.setDebugLogEnabled(BuildFlags.isDebug())
        builder.setTestable(false)

        builder.setCodeName(StringDecoder.decode(""))
        builder.setSignature("")
        builder.setLevel(1)
        builder.setTestable(false)
        builder.setSupportsTheme(true)
        builder.setRequirements(ModuleListParser.parse(StringDecoder.decode("")))
        builder.setGroup(StringDecoder.decode(""))
        // Category and country are set only when the channel equals one of two decoded values; any
        // other channel leaves them unset.
        if (ChannelUtil.getChannel(application).equals(StringDecoder.decode("")) || ChannelUtil.getChannel(
                application
            ).equals(StringDecoder.decode(""))
        ) {
            builder.setCategory(StringDecoder.decode(""))
            builder.setCountry(StringDecoder.decode(""))
        }

        return builder.build()
    }

    override fun onTerminate(application: Application?) {
        super.onTerminate(application)
    }

    override fun onPrivacyChanged(application: Application?, isAccept: Boolean) {
        // The superclass handler runs first, then the channel is set up whatever the accept flag
        // is.
        super.onPrivacyChanged(application, isAccept)

        AppInitializer.initChannel(application)

        if (isAccept) {
            // Both the incoming flag and DeviceState must report acceptance; the push token is
            // cleared before PushSession.start.
            if (DeviceState.isPrivacyAccepted()) {
                PushSetup.init(application)
                AppInitializer.onAppCreate(application)
                PushSession.setToken(null)
                PushSession.start()
            }
        }
        if (application != null) {
            // Needs a non-null application, a supported brand and accepted privacy. The service is
            // looked up by a decoded route and cast with as?, so a missing or differently typed
            // service returns early without initializing push.
            if (DeviceState.isBrandSupported() && DeviceState.isPrivacyAccepted()) {
                val pushService: IPushService? =
                    ARouter.getInstance().build(StringDecoder.decode("")).navigation() as? IPushService
                if (pushService == null) {
                    return
                }
                pushService.initPush(application, false)
            }
        }
    }


    companion object {
        /** The system property that points the update check at a server (the built-in address is hidden). */
        const val UPDATE_API_URL_PROPERTY = "update.api.url"

        fun createUserInfo(application: Application?): JSONObject {
            // Called each time the provider set in createConfig asks for user info.
            return RequestFactory.build(application)
        }

        fun initAfterPrivacy(application: Application?, isAccept: Boolean?) {
            // the message is built but not logged
            StringDecoder.decode("")
            val message = StringDecoder.decode("") + isAccept + StringDecoder.decode("") + !DeviceState.isPrivacyAccepted()

            // Both null and false stop here, so nothing below runs until consent is explicitly
            // true.
            if (isAccept != true) {
                return
            }

            // ExtraInit runs even when application is null; everything in the following block
            // needs a non-null application.
            ExtraInit.init(application)

            if (application != null) {
                AppLaunchManager.init(application)
                // Updates show a dialog, download automatically and check on start; the API URL
                // comes from the system property when it is set, and otherwise from the default
                // configuration.
                val updates = UpgraderConfiger.Builder().setShowDialog(true).setAutoDownload(true)
                updates.checkOnStart = true
                updates.apiUrl = System.getProperty(UPDATE_API_URL_PROPERTY, UpgraderConfiger.createDefault().apiUrl)
                UpdateManager.getInstance().init(application, updates.build())

                // SDK setup and configure run only when RemoteConfig reports enabled, and setup
                // always comes before configure.
                if (RemoteConfig.isEnabled()) {
                    SdkInit.setup(
                        application,
                        StringDecoder.decode("")
                    )

                    SdkInit.configure(StringDecoder.decode(""))
                }

                // Showing the widget notification and refreshing widgets are gated separately; a
                // refresh also needs RomChecks.canRefreshWidget.
                if (WidgetHelper.isEnabled()) {
                    WidgetNotify.show(application)
                }
                if (WidgetHelper.isSupported()) {
                    if (RomChecks.canRefreshWidget()) {
                        WidgetHelper.refresh(application)
                    }
                }

                WarningPushManager.startPolling(application)

                ExtRecallManager.init(
                    application,
                    StringDecoder.decode("")
                )
                ModuleSetup.init(
                    application,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    ArrayList(),
                    ""
                )
            }
            // This sits outside the null check, so the widget service can start even when
            // application is null, as long as RomChecks allows it.
            if (RomChecks.canStartWidgetService()) {
                WidgetService.start()
            }
        }
    }
}
