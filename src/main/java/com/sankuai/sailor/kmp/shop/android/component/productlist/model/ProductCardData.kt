package com.sankuai.sailor.kmp.shop.android.component.productlist.model

/**
 * 商品卡片数据
 *
 * - 只读模型: 纯展示用, 无业务逻辑
 */
data class ProductCardData(
    // 基础信息
    val id: String,
    val name: String,
    val description: String? = null,
    val price: String,
    val originPrice: String? = null,
    val finalPrice: String? = null,
    val imageUrl: String? = null,
    // 图片列表
    val pictures: List<String>? = null,
    // 标签
    val recommendTag: RecommendTag? = null,
    val discountTag: DiscountTag? = null,
    val deliveryTag: DeliveryTag? = null,
    val finalPriceTag: FinalPriceTag? = null,
    val saleCountTag: String? = null,
    val cardDiningCountTag: DiningCount? = null,
    val calorie: String? = null,

    val foodHealthyInfoList: List<FoodHealthyInfo>? = null,

    val noSingleInfo: NoSingleInfo? = null,

    // 定制标记
    val customizableText: String? = null,

    // 可用性
    val availableTime: String? = null,
    val availableTimeText: String? = null,
    val availableStatus: Int = 1,
    val spuCount: Int = 0,
    val haveMultiSpecs: Boolean = false,

    // 价格样式控制
    val useFinalPriceStyle: Boolean = false,
    val isDiscountPrice: Boolean = false,

    // 样式配置 — 字体/颜色
    val priceColor: String? = null,
    val productNameFontSize: Float? = null,
    val discountPriceFontSize: Float? = null,
    val finalPriceFontSize: Float? = null,
    val finalPriceColor: String? = null,

    // 食物卡片激活状态
    val isFoodCardActive: Boolean = false,

    // 购物车错误状态
    val isCartError: Boolean = false,
)
