package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

/**
 * 横幅卡片数据
 *
 * @property launchTaskList 横幅列表
 */
@Serializable
data class BannerData(
    val launchTaskList: List<BannerTask> = emptyList()
)
