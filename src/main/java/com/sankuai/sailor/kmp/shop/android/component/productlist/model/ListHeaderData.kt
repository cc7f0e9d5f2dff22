/*
 * Same shape as ListFooterData: two required key strings and a nullable MachMap payload.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model

import com.sankuai.waimai.daltavo.base.MachMap

data class ListHeaderData(
    val dataKey: String,
    val templateKey: String,
    val data: MachMap?
)
