package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * 骑手信息
 *
 * @property contactWayList 联系方式列表
 * @property imEntranceInfo IM入口信息
 * @property latitude 骑手纬度
 * @property longitude 骑手经度
 * @property courierId 骑手ID
 * @property img 头像URL
 * @property deliveryTypeDesc 配送方式描述
 * @property licenseNo 牌照编号
 * @property award 奖励信息
 * @property deliveryType 配送方式类型
 * @property name 骑手姓名
 */
@Serializable
data class RiderInfo(
    val contactWayList: List<String> = emptyList(),
    val imEntranceInfo: JsonElement? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val courierId: String? = null,
    val img: String? = null,
    val deliveryTypeDesc: String? = null,
    val licenseNo: String? = null,
    val award: String? = null,
    val deliveryType: String? = null,
    val name: String? = null
)
