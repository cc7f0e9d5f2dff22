package com.sankuai.sailor.kmp.shop.android.component.productcard.model

/**
 * 不支持单点判断
 */
data class NoSingleInfo(
    val noSingle: Int,
    val noSingleText: String,
    val noSingleToast: String?
)
