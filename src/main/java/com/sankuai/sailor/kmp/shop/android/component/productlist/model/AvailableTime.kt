/*
 * Immutable value with two required strings and an untyped optional detail that defaults to null.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model

data class AvailableTime(
    val text: String,
    val time: String,
    val detail: Any? = null
)
