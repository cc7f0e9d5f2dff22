/*
 * All six properties are nullable and default to null, so DiscountTag() is valid and callers can
 * set any subset by name.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model

data class DiscountTag(
    val text: String? = null,
    val subText: String? = null,
    val icon: String? = null,
    val color: String? = null,
    val bgColor: String? = null,
    val fontFamily: String? = null
)
