/*
 * Immutable pair of required text and icon strings with value-based equality and copy.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model

data class DiningCount(
    val text: String,
    val icon: String
)
