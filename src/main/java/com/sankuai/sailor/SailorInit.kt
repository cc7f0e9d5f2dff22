package com.sankuai.sailor

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build as OsBuild
import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meituan.android.aurora.AuroraApplication
import com.meituan.mtwebkit.internal.PassportAnalytics
import com.rallavik.android.i18n.MLocale
import com.sankuai.sailor.baseadapter.commons.account.LoginManager
import com.sankuai.sailor.baseline.BaselineState
import com.sankuai.sailor.baseline.Build
import com.sankuai.sailor.baseline.Environment
import com.sankuai.sailor.baseline.Props
import java.util.Locale
import java.util.TimeZone

/**
 * The app's baseline: its fixed props, its build info and the environment that the rest of the
 * app reads through BaselineState. registerEnvironment runs first in attachBaseContext, initialize
 * once the application is created: on a start with the agreement stored, after the launch tasks,
 * so the build info and the device's facts do not wait for it.
 */
object SailorInit {
    private var application: Application? = null

    @JvmStatic
    fun registerEnvironment() {
        BaselineState.initialize(SailorEnvironment())
    }

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
        // The app's own language is applied by now (SailorApplication.applyLocale).
        BaselineState.environment.locale = Locale.getDefault().toLanguageTag()
    }

    @JvmStatic
    fun onAppForeground() {
        BaselineState.environment.isForeground = true
        SailorProps.foreground.value = true
    }

    @JvmStatic
    fun onAppBackground() {
        BaselineState.environment.isForeground = false
        SailorProps.foreground.value = false
    }

    @JvmStatic
    fun getConfig(): SailorProps = SailorProps

    @JvmStatic
    fun getSailorProps(): SailorProps = SailorProps

    @JvmStatic
    fun getBuild(): BuildInfo = BuildInfo

    /**
     * The signed-in user is the passport's, read on each call through LoginManager: "-1" and ""
     * while no one is signed in, the values the readers filter.
     */
    class SailorEnvironment : Environment() {
        init {
            deviceType = OsBuild.MODEL ?: ""
            deviceVersion = OsBuild.VERSION.RELEASE ?: ""
            timeZone = TimeZone.getDefault().id
            locale = Locale.getDefault().toLanguageTag()
            channelMarketPackage = SailorProps.appProps().channel()
        }

        override var userId: String?
            get() = LoginManager.getUserId()
            set(_) {}

        override var isLogin: Boolean
            get() = LoginManager.isLoggedIn()
            set(_) {}

        override var loginToken: String?
            get() = LoginManager.getToken()
            set(_) {}

        /**
         * The app's own language, MLocale's current one, so it follows a switch in the app (the
         * system's language is read apart, as sysLocale).
         */
        override var appLocale: String?
            get() = MLocale.getCurrentLocale().getLocale().toLanguageTag()
            set(_) {}

        /** The device's uuid, as the app's UuidFetcher keeps it. */
        override var uuid: String?
            get() = UuidFetcher.getUuid()
            set(_) {}

        /**
         * The region and city are the compass's current ones, the values the SDK tasks take on
         * each compass change and the region provider answers for "region" and "cityId".
         */
        override var appRegion: String?
            get() = PassportAnalytics.getCompassInfo()?.region
            set(_) {}

        override var cityId: String?
            get() = PassportAnalytics.getCompassInfo()?.cityId
            set(_) {}
    }

    object BuildInfo : Build {
        override fun versionName(): String {
            val info = packageInfo() ?: return ""
            return info.versionName ?: ""
        }

        @Suppress("DEPRECATION")
        override fun versionCode(): Int = packageInfo()?.versionCode ?: 0

        override fun buildType(): String = if (isDebug()) "debug" else "release"

        override fun flavor(): String = "oversea"

        override fun buildNumber(): String = versionCode().toString()

        override fun isDebug(): Boolean {
            val app = application ?: AuroraApplication.getInstance() ?: return false
            return app.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0
        }

        override fun isRelease(): Boolean = !isDebug()

        /** The process's application from its attachBaseContext on (AuroraApplication keeps it). */
        private fun packageInfo() = (application ?: AuroraApplication.getInstance())?.let {
            try {
                it.packageManager.getPackageInfo(it.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
    }

    object SailorProps : Props {
        /**
         * Foreground state, set by onAppForeground and onAppBackground.
         */
        val foreground = MutableLiveData<Boolean>()

        private val common = object : Props.CommonProps {
            override fun pushCatAppId(): Int = APP_ID
            override fun threadName(): String = "sailor"
            override fun platformCode(): String = "android"
            override fun partnerCode(): String = "sailor_c"
            override fun clientType(): String = "android"
            override fun pushToken(): String = ""
            override fun pushPassword(): String = ""
            override fun tokenPlatform(): String = "android"
            override fun wechatAppId(): String = ""
            override fun isCloseBG(): Boolean = false
            override fun isDisablePushAutoWakeUp(): Boolean = false
            override fun crashOption(): String = "{}"
            override fun hornType(): String = "sailor_c_common_config"
            override fun isKoomEnabled(): Boolean = false
            override fun isReportUITaskOfColdStart(): Boolean = true
            override fun exceptionLogCanReport(): Boolean = true
            override fun isForegroundServiceRequired(): Boolean = false
            override fun saEmail(): String = ""
            override fun hkEmail(): String = ""
            override fun privacyToken(): String = "sailor_c_privacy_token"
        }

        private val router = object : Props.RouterProps {
            override fun scheme(): String = SCHEME
            override fun authority(): String = AUTHORITY
            override fun pathOSGAlert(): String = "/osg/machproalert"
            override fun pathOSGMach(): String = "/osg/mach"
            override fun pathOSGKnb(): String = "/osg/web"
            override fun pathMachAlert(): String = "/machproalert"
            override fun pathTakeoutAlert(): String = "/takeout/machproalert"
            override fun pathTakeoutMach(): String = "/takeout/mach"
            override fun pathTakeoutKnb(): String = "/takeout/web"
        }

        private val sign = object : Props.SignProps {
            override fun appKey(): String = ""
            override fun appSecretPro(): String = ""
            override fun appSecretSt(): String = ""
            override fun appSecretTest(): String = ""
        }

        private val uri = object : Props.UriProps {
            override fun authority(): String = AUTHORITY
            override fun scheme(): String = SCHEME
            override fun pathHome(): String = "/home"
            override fun buildSchemeHost(): String = "$SCHEME://$AUTHORITY"
            override fun buildSchemeHome(): String = buildSchemeHost() + pathHome()
            override fun pathSplash(): String = "/splash"
            override fun pathKnb(): String = "/browser"
            override fun schemeKnb(): String = buildSchemeHost() + pathKnb()
            override fun pathDaltaVo(): String = "/daltavo"
            override fun knbQueryParam(): String = "inner_url"
            override fun daltavoQueryParam(): String = "mach_bundle_name"
            override fun pathOutside(): String = "/outside"
            override fun merchantPath(): String = "/merchant"
            override fun path(): String = "/api/c/"
            override fun buildKNBPath(): String = schemeKnb()
            override fun buildKNBPathWithParamPrefix(): String = buildKNBPath() + "?" + knbQueryParam() + "="
            override fun buildMachPathWithPrefix(): String = buildSchemeHost() + pathDaltaVo() + "?" + daltavoQueryParam() + "="
            override fun rtlChange(): String = "rtlChange"
            override fun rtlRestart(): String = "rtlRestart"
            override fun hostPro(): Pair<String, String> = Props.UriProps.keetaCProductUrl
            override fun hostSt(): Pair<String, String> = Props.UriProps.keetaCStUrl
            override fun hostTest(): Pair<String, String> = Props.UriProps.keetaCTestUrl
        }

        private val app = object : Props.AppProps {
            override fun appId(): Int = APP_ID
            override fun appName(): String = "Sailor"
            override fun appInfoId(): String = APP_ID.toString()
            override fun appInfoIdTest(): String = APP_ID.toString()
            override fun channel(): String = "googleplay"
            override fun apkHash(): String = ""
            override fun perfAppName(): String = "sailor_c_android"
            override fun perfToken(): String = ""
            override fun debugAlias(): String = ""
            override fun debugToken(): String = ""
            override fun productAlias(): String = ""
            override fun productToken(): String = ""
            override fun tokenApp(): String = "sailor_c"
            override fun appForeground(): LiveData<Boolean> = foreground
        }

        private val i18n = object : Props.I18nProps {
            override fun namespace(): String = "sailor_c"
            override fun namespaceId(): String = "bmd8psktiz"
            override fun apiKey(): String = ""
            override fun projectId(): String = "3"
            override fun compassAppId(): String = "Sailor.C.App"
        }

        private val lx = object : Props.LxProps {
            override fun lxAppName(): String = "sailor_c"
            override fun lxChannelName(): String = "sailor_c"
            override fun privacyAppName(): String = "sailor_c"
            override fun useShark(): Boolean = false
            override fun lxHReportUrl(): String = Props.UriProps.lxQuickReportUrl.second
            override fun lxReportUrl(): String = Props.UriProps.lxReportUrl.second
        }

        private val apiHost = object : Props.ApiHostProps {
            override fun hostBizProd(): String = Props.UriProps.keetaCProductUrl.second
            override fun hostBizSt(): String = Props.UriProps.keetaCStUrl.second
            override fun hostBizTest(): String = Props.UriProps.keetaCTestUrl.second
            override fun bizPath(): String = "/api/c/"
        }

        override fun commonProps(): Props.CommonProps = common
        override fun routerProps(): Props.RouterProps = router
        override fun signProps(): Props.SignProps = sign
        override fun uriProps(): Props.UriProps = uri
        override fun appProps(): Props.AppProps = app
        override fun i18nProps(): Props.I18nProps = i18n
        override fun lxProps(): Props.LxProps = lx
        override fun apiHostProps(): Props.ApiHostProps = apiHost
    }

    private const val SCHEME = "sailorc"
    private const val AUTHORITY = "app.example"

    /**
     * The id the app registers under, as the protocol service sends it.
     */
    private const val APP_ID = 517
}
