/*
 * Supplies EnvConfig values for Android and renders device and screen details as "key: value"
 * lines in toString. Most values are lazies computed on first use and then kept for the life of
 * the object, so they reflect the display and activity at that moment. The navigation bar height
 * is the exception and is recomputed on every toString call. BaselineState must be initialized
 * before its uuid is read.
 */
package com.sankuai.kmp.env

import android.content.res.Resources
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import com.meituan.android.edfu.utils.RiskInfoUtils
import com.meituan.android.recce.offline.OfflineUtils
import com.meituan.metrics.util.DeviceUtil
import com.sankuai.kmp.base.DensityUtils2
import com.sankuai.sailor.SailorInit
import com.sankuai.sailor.baseline.BaselineState
import com.sankuai.sailor.infra.provider.ProviderHub

internal object DeviceEnvironment : EnvConfig {
    val isAndroid: Boolean = true
    /**
     * Read once when the object initializes. isDebug returns it and isRelease returns its
     * opposite.
     */
    private val debug: Boolean = OfflineUtils.isDebugEnabled()

    private val appNameLazy: Lazy<String> = lazy { SailorInit.SailorProps.appProps().appName() }
    private val appVersionLazy: Lazy<String> = lazy {
        // Uses the numeric versionCode, turned into text.
        SailorInit.BuildInfo.versionCode().toString()
    }
    private val deviceModelLazy: Lazy<String> = lazy { Build.MODEL }

    /**
     * Divides pixels by density to get dp, e.g. 1080 px at density 3.0 gives 360.0. System
     * resources are used, so no activity is needed.
     */
    private val screenWidthLazy: Lazy<Double> = lazy {
        (Resources.getSystem().displayMetrics.widthPixels / Resources.getSystem().displayMetrics.density).toDouble()
    }
    private val screenHeightLazy: Lazy<Double> = lazy {
        (Resources.getSystem().displayMetrics.heightPixels / Resources.getSystem().displayMetrics.density).toDouble()
    }
    private val scaleLazy: Lazy<Double> = lazy {
        Resources.getSystem().displayMetrics.density.toDouble()
    }

    /**
     * Either the legacy systemUiVisibility flag or the window FLAG_FULLSCREEN flag counts as
     * fullscreen. With no current activity the result is false, and the lazy keeps that false
     * afterwards.
     */
    private val isFullScreenLazy: Lazy<Boolean> = lazy {
        val aliveActivity = ProviderHub.getInstance().getDeviceInfoProvider().getCurrentActivity()
        if (aliveActivity != null) {
            val decorView = aliveActivity.window.decorView
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0 ||
                    (aliveActivity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
        } else {
            false
        }
    }

    private val statusBarHeightLazy: Lazy<Double> = lazy {
        if (isAndroid) {
            val resources = Resources.getSystem()
            // An id of 0 means the platform has no such dimen, and the height is then 0.0. E.g. 72
            // px at density 3.0 gives 24.0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                (resources.getDimensionPixelSize(resourceId) / Resources.getSystem().displayMetrics.density).toDouble()
            } else {
                0.0
            }
        } else {
            0.0
        }
    }

    private val deviceLevelLazy: Lazy<String> = lazy {
        val activity = ProviderHub.getInstance().getDeviceInfoProvider().getCurrentActivity()
        // The when has no else, so it must cover every LEVEL value. The activity is passed as
        // found and may be null.
        when (DeviceUtil.getDeviceLevel(activity)) {
            DeviceUtil.LEVEL.LOW -> "low"
            DeviceUtil.LEVEL.MIDDLE -> "middle"
            DeviceUtil.LEVEL.HIGH -> "high"
            DeviceUtil.LEVEL.UN_KNOW -> "unknown"
        }
    }

    override fun isDebug(): Boolean = debug
    override fun isRelease(): Boolean = !debug
    override fun getChannel(): String = SailorInit.SailorProps.appProps().channel()
    override fun getAppName(): String = appNameLazy.value
    fun getAppVersion(): String = appVersionLazy.value

    override fun toString(): String {
        val appName = getAppName()
        val appVersion = getAppVersion()
        val deviceModel = deviceModelLazy.value
        // Must run before environment.uuid is read.
        BaselineState.ensureInitialized()
        val uuid = BaselineState.environment.uuid
        val screenWidth = screenWidthLazy.value
        val screenHeight = screenHeightLazy.value
        val windowWidth = screenWidthLazy.value
        val windowHeight = screenHeightLazy.value
        val scale = scaleLazy.value
        val isFullScreen = isFullScreenLazy.value
        val statusBarHeight = statusBarHeightLazy.value
        val activity = ProviderHub.getInstance().getDeviceInfoProvider().getCurrentActivity()
        // Without a current activity the height is 0.0. Otherwise the sources are tried in order:
        // window insets, then gesture navigation, then the platform dimen.
        val navigationBarHeight: Double = if (activity == null) {
            0.0
        } else {
            // rootWindowInsets is only read on API 30 and up, and it is null while the decor view
            // is not attached, which moves on to the fallbacks.
            val windowInsets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.window.decorView.rootWindowInsets
            } else {
                null
            }
            if (windowInsets != null) {
                // The bottom inset of the navigation bars is converted to dp through
                // DensityUtils2.pxToDp.
                val insets = windowInsets.getInsets(WindowInsets.Type.navigationBars())
                DensityUtils2.pxToDp(activity, insets.bottom.toFloat()).toDouble()
            } else if (NavBarUtils.isGestureNavigation(activity)) {
                0.0
            } else {
                val resources = activity.resources
                // Same lookup as the status bar, but it uses the activity's resources and converts
                // through DensityUtils2.
                val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    DensityUtils2.pxToDp(activity, resources.getDimensionPixelSize(resourceId).toFloat()).toDouble()
                } else {
                    0.0
                }
            }
        }
        val safeAreaInsets = RiskInfoUtils()
        // isIOS and isHarmony are fixed to false and softMenuBarHeight to 0.0.
        return "appName: $appName\nappVersion: $appVersion\ndeviceModel: $deviceModel\nuuid: $uuid" +
                "\nisIOS: false\nisAndroid: $isAndroid\nisHarmony: false" +
                "\nscreenWidth: $screenWidth\nscreenHeight: $screenHeight" +
                "\nwindowWidth: $windowWidth\nwindowHeight: $windowHeight" +
                "\nscale: $scale\nisFullScreen: $isFullScreen\nstatusBarHeight: $statusBarHeight" +
                "\nnavigationBarHeight: $navigationBarHeight\nsoftMenuBarHeight: 0.0" +
                "\nsafeAreaInsets: $safeAreaInsets\nisDebugMode: $debug"
    }

}
