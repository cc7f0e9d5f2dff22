/*
 * Tag model with required text and optional icon and colours.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.model

data class Tag(
    val text: String,
    val icon: String?,
    val color: String?,
    val bgColor: String?
)
