package com.sankuai.sailor.basic.vip.reporter

import com.sankuai.sailor.baseadapter.monitor.MonitorReporter
import com.sankuai.sailor.basic.vip.info

/**
 * Reports the foreground and background status of special users, with the app region last seen.
 */
object VipLogReporter {

    enum class AppStatus {
        ACTIVE,
        INACTIVE
    }

    @Volatile
    private var appRegion: String? = null

    /**
     * Kept for the reports that follow; a null region is sent as an empty string.
     */
    fun setAppRegion(region: String?) {
        appRegion = region
    }

    fun reportStatus(status: AppStatus) {
        val tags = HashMap<String, Any>()
        tags["status"] = status.name
        tags["region"] = appRegion ?: ""
        MonitorReporter.getInstance().reportEvent("vip_app_status", tags)
        info("VipLogReporter::reportStatus: $status")
    }
}
