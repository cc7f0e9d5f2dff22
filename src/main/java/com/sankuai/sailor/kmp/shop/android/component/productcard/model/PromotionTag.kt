package com.sankuai.sailor.kmp.shop.android.component.productcard.model

/**
 * 促销标签数据类
 *
 * @property text 促销文字，可为空
 * @property subText 促销副文字，可为空
 * @property icon 图标 URL，可为空
 * @property color 颜色
 * @property bgColor 背景颜色
 * @property fontFamily 字体名称
 */
data class PromotionTag(
    val text: String? = null,
    val subText: String? = null,
    val icon: String? = null,
    val color: String? = null,
    val bgColor: String? = null,
    val fontFamily: String? = null
)
