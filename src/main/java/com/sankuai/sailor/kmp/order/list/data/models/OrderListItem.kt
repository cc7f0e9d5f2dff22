package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

/**
 * 订单简单信息
 */
@Serializable
data class OrderListItem(
    val orderViewId: String? = null,
    val status: Int = 0,
    val statusDesc: String? = null,
    val statusDescColor: String? = null,
    val total: TotalInfo? = null,
    val shopInfo: ShopInfo? = null,
    val riderInfo: RiderInfo? = null,
    val skuList: List<SkuItem> = emptyList(),
    val orderDetailDesc: String? = null,
    val buttonList: List<OrderButton> = emptyList(),
    val afterSaleId: String? = null,                    // 售后id
    val tip: String? = null,
    val reviewsEntrance: ReviewsEntrance? = null,       // 评论入口
    val userGetMode: String? = null,                    // 取餐方式
    val userGetModeDesc: String? = null,                // 取餐方式描述
    val privacyPhoneAvailable: Int = 0,                 // 隐私号是否可用
    val orderTimeDesc: String? = null,                  // 订单时间描述
    val seqNo: String? = null,                          // 序列号
    val finishedTime: Long? = null,                     // 完成时间
    val ctime: Long? = null,                            // 创建时间
    val tags: List<Int> = emptyList(),                  // 标签列表
    val estimatedTime: String? = null,                  // 预计时间
    val showTag: Int? = null,                           // 是否显示标签
    val tagDesc: String? = null,                        // 标签描述
    val orderStatus: Int = 0,                           // 订单状态
    val paySucceededTime: Long? = null,                 // 支付成功时间
    val jumpUrl: String? = null,                        // 跳转链接
    val bizLine: String? = null,                        // 业务线
    val bizType: String? = null,                        // 业务类型
    val lateCompensationTag: LateCompensationTag? = null, // 迟到赔付标签
    val payingTradeInfo: PayingTradeInfo? = null,       // 支付中交易信息
    val deliveryCodeVO: DeliveryCodeVO? = null          // 配送码
)
