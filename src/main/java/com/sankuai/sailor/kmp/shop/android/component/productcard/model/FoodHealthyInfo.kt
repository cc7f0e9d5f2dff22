/*
 * Immutable value pairing a required icon string with nullable text.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.model

data class FoodHealthyInfo(
    val icon: String,
    val text: String?
)
