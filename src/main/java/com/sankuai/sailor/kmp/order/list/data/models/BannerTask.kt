package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

/**
 * 横幅任务项
 *
 * @property id 任务ID
 * @property title 任务标题
 * @property imageUrl 图片URL
 * @property linkUrl 跳转链接
 */
@Serializable
data class BannerTask(
    val id: String,
    val imageUrl: String,
    val linkUrl: String,
    val title: String
)
