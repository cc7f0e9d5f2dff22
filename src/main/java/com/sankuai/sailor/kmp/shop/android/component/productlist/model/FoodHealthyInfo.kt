/*
 * Required icon string paired with text that may be null.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model

data class FoodHealthyInfo(
    val icon: String,
    val text: String?
)
