/*
 * Relays a tap on a product card's available-time element to the shop list as an
 * "onAvailableTimeClick" card event, passing the product and its position.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list

import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData

internal class AvailableTimeCallback(private val shopList: MPSLShopList) : (ProductCardData, Int) -> Unit {
    override fun invoke(product: ProductCardData, position: Int) {
        shopList.dispatchCardEvent("onAvailableTimeClick", product, position)
    }
}
