/*
 * Holds an integer, a required text and a nullable toast string; copy() can replace any of them.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model

data class NoSingleInfo(
    val noSingle: Int,
    val noSingleText: String,
    val noSingleToast: String?
)
