/*
 * Runs as an async task that sends one monitoring event about the Google Play Store and Google
 * Play services packages on the device. It sends the event only if a remote config flag is on and
 * the manufacturer is not Huawei. execute wraps reportDelaySurvey so that any failure is only
 * logged. reportDelaySurvey gathers tags and sends them with one counter metric: each package's
 * version and signature hash from getPackageSignInfo, a "go" path check from isGoPackage, the
 * low-RAM flag, a ROM name and a shortened GMS install path. Each helper catches its own
 * exceptions and falls back to empty or false values.
 */
package com.sankuai.sailor.task

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.android.meituan.multiprocess.TunnelLogger
import com.meituan.android.aurora.AuroraAsyncTask
import com.meituan.metrics.util.SystemProperties
import com.sankuai.common.utils.MD5
import com.sankuai.sailor.baseadapter.horn.HornConfigManager
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter
import java.util.LinkedHashMap

/**
 * 延迟上报设备 Google 服务状态的调查任务
 */
class DelaySurveyTask : AuroraAsyncTask("DelaySurveyTask") {

    override fun execute(application: Application?) {
        // Catching Throwable keeps any survey failure out of the task framework; only the message
        // is logged.
        try {
            reportDelaySurvey(application)
        } catch (e: Throwable) {
            TunnelLogger.logRawTagged("DelaySurveyTask", "DelaySurveyTask meet error" + e.message)
        }
    }

    companion object {
        fun isGoPackage(application: Application, packageName: String): Boolean {
            if (packageName.isBlank()) {
                return false
            }
            return try {
                // A package that is not installed throws and yields false; otherwise any "go"
                // anywhere in the lowercased APK path counts.
                application.packageManager.getApplicationInfo(packageName, 0).sourceDir.lowercase().contains("go")
            } catch (_: Throwable) {
                false
            }
        }

        fun getPackageSignInfo(application: Application, packageName: String): LinkedHashMap<String, String?> {
            val result = linkedMapOf<String, String?>()
            try {
                // If this throws, the map keeps only the keys already set, so an uninstalled
                // package gives an empty map.
                val packageInfo = application.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                result["versionName"] = packageInfo.versionName
                result["versionCode"] = packageInfo.versionCode.toString()
                // Only the first signature is hashed; with no signatures the digest is taken over
                // an empty array.
                val first = packageInfo.signatures?.firstOrNull()
                result["sign_md5"] = MD5.getMessageDigest(first?.toByteArray() ?: byteArrayOf())
            } catch (_: Throwable) {
            }
            return result
        }

        fun reportDelaySurvey(application: Application?) {
            // A missing config or a read error counts as disabled.
            val enable = try {
                HornConfigManager.getInstance().hornAllConfig?.optBoolean("enableDelayedSurvey", false) ?: false
            } catch (_: Throwable) {
                false
            }
            if (!enable) {
                TunnelLogger.logRawTagged("DelaySurveyTask", "DelaySurveyTask horn is disabled")
                return
            }
            if ("huawei".equals(android.os.Build.MANUFACTURER, ignoreCase = true)) {
                TunnelLogger.logRawTagged("DelaySurveyTask", "DelaySurveyTask is huawei brand")
                return
            }
            if (application == null) return

            // LinkedHashMap keeps insertion order, so this is
            // "versionName=..&versionCode=..&sign_md5=.." or "" when lookup failed.
            val vendingInfo = getPackageSignInfo(application, "com.android.vending").entries.joinToString("&")
            val gmsInfo = getPackageSignInfo(application, "com.google.android.gms").entries.joinToString("&")
            val metrics = linkedMapOf<String, Number>()
            metrics["GoogleGmsSurvey_V2"] = 1
            val tags = linkedMapOf<String, String?>()
            val brand = android.os.Build.BRAND
            // Xiaomi and Redmi report the MIUI version property, with Build.DISPLAY as fallback.
            val rom = if (!"xiaomi".equals(brand, ignoreCase = true) && !"redmi".equals(brand, ignoreCase = true)) {
                android.os.Build.DISPLAY
            } else {
                SystemProperties.get("ro.miui.ui.version.name", android.os.Build.DISPLAY)
            }
            tags["rom"] = rom
            tags["com_android_vending"] = vendingInfo
            tags["com_google_android_gms"] = gmsInfo
            tags["gms_check"] = false.toString()
            tags["gms_play_version"] = 0.toString()
            // If the service is null, the android_go tag becomes the string "null".
            val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            tags["android_go"] = activityManager?.isLowRamDevice.toString()
            tags["android_gms_go"] = isGoPackage(application, "com.google.android.gms").toString()
            tags["android_vending_go"] = isGoPackage(application, "com.android.vending").toString()
            var gmsPath: String? = ""
            try {
                val applicationInfo = application.packageManager?.getApplicationInfo("com.google.android.gms", 0)
                val path = applicationInfo?.sourceDir?.substringBeforeLast("/")
                val firstSlash = path?.indexOf("/") ?: 0
                // Keeps only the first directory segment: "/data/app/x/base.apk" gives "/data". If
                // there is no second slash, substring throws and gmsPath stays "".
                gmsPath = path?.substring(0, minOf(path.length, path.indexOf("/", firstSlash + 1)))
            } catch (_: Throwable) {
            }
            tags["gms_path"] = gmsPath
            MonitorReporter.getInstance().report(metrics, tags)
            tags.entries.joinToString()
        }
    }
}
