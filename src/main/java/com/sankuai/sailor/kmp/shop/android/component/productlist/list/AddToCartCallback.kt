/*
 * Relays an add-to-cart tap on a product card to the shop list as an "onAddClick" card event,
 * passing the product and its position.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list

import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData

internal class AddToCartCallback(private val shopList: MPSLShopList) : (ProductCardData, Int) -> Unit {
    override fun invoke(product: ProductCardData, position: Int) {
        shopList.dispatchCardEvent("onAddClick", product, position)
    }
}
