/*
 * Pairs a title with DietaryInfoItem entries; equality compares the list contents in order.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model

data class DietaryInfoData(
    val title: String,
    val details: List<DietaryInfoItem>
)
