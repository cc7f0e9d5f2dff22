package com.sankuai.sailor.kmp.shop.android.component.productcard.model

/**
 * 商品卡片数据模型
 */
data class ProductCardData(
    val id: String,
    val name: String,
    val description: String? = null,
    val price: String, // 商品展示价格
    val originPrice: String? = null,
    val finalPrice: String? = null,
    val imageUrl: String? = null,
    val pictures: List<String>? = null,
    val recommendTag: Tag? = null,
    val discountTag: DiscountTag? = null,
    val deliveryTag: DeliveryTag? = null,
    val finalPriceTag: FinalPriceTag? = null,
    val cardDiningCountTag: DiningCount? = null,
    val calorie: String? = null,
    val foodHealthyInfoList: List<FoodHealthyInfo>? = null,
    val noSingleInfo: NoSingleInfo? = null,
    val customizableText: String? = null,
    val availableTime: String? = null,
    val availableTimeText: String? = null,
    val availableStatus: Int = 1,
    val spuCount: Int = 0,
    val haveMultiSpecs: Boolean = false,
    val useFinalPriceStyle: Boolean = false,
    val isDiscountPrice: Boolean = false,
    val priceColor: String? = null,
    // 样式
    val productNameFontSize: Float? = null,
    // 折扣价字体
    val discountPriceFontSize: Float? = null,
    val finalPriceFontSize: Float? = null,
    val finalPriceColor: String? = null,
    val isFoodCardActive: Boolean = false,
    val isCartError: Boolean = false
) {
}
