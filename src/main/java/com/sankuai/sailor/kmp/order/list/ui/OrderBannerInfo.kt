package com.sankuai.sailor.kmp.order.list.ui

import com.sankuai.sailor.kmp.order.list.data.models.LaunchTask

/**
 * The marketing banner of the order list: one launch task of a channel. [key] identifies the
 * banner for the once-only show report; [shouldReport] asks for the server's exposure call-backs
 * as well.
 */
data class OrderBannerInfo(
    val channelId: String?,
    val launchTask: LaunchTask,
    val jumpUrl: String?,
    val bannerType: String? = null,
    val shouldReport: Boolean = false,
) {
    val bannerId: String? get() = launchTask.launchTaskId

    val key: String get() = "${channelId.orEmpty()}_${launchTask.launchTaskId.orEmpty()}"
}
