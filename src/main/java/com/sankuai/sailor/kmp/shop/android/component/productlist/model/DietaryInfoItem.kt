/*
 * Immutable pair of required icon and content strings, held inside DietaryInfoData lists.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model

data class DietaryInfoItem(
    val icon: String,
    val content: String
)
