/*
 * Required text plus nullable color and bgColor strings, compared by value as a data class.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model

data class FinalPriceTag(
    val text: String,
    val color: String?,
    val bgColor: String?
)
