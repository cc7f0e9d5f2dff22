/*
 * Relays a minus tap on a product card to the shop list as an "onMinusClick" card event, passing
 * the product and its position.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list

import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData

internal class MinusCartCallback(private val shopList: MPSLShopList) : (ProductCardData, Int) -> Unit {
    override fun invoke(product: ProductCardData, position: Int) {
        shopList.dispatchCardEvent("onMinusClick", product, position)
    }
}
