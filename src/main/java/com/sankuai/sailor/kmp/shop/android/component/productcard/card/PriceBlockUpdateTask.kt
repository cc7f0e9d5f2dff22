/*
 * Runnable that re-decides whether a price block shows its inline price tag, touching the view
 * only when the answer differs from its current visibility.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card

import android.view.View

import com.sankuai.sailor.kmp.shop.android.component.productcard.model.ProductCardData
import com.sankuai.sailor.kmp.shop.android.component.productcard.model.PromotionTag

class PriceBlockUpdateTask(
    private val expectedTag: String?,
    private val priceBlockView: PriceBlockView,
    private val priceInfo: PromotionTag,
    private val spuInfo: ProductCardData,
) : Runnable {
    override fun run() {
        val view = priceBlockView
        val vTag = view.itemId
        // If the view's itemId no longer equals the tag captured at creation, the task does
        // nothing.
        if (expectedTag == vTag) {
            val canFit = view.canFitPriceTag(priceInfo, spuInfo)
            val currentlyVisible = view.priceTagInlineContainer.visibility == View.VISIBLE
            // The height callback fires only when visibility actually flips, so repeated runs with
            // an unchanged result cause no extra height updates.
            if (canFit != currentlyVisible) {
                view.setInlinePriceTag(canFit)
                view.onContentHeightChanged?.invoke()
            }
        }
    }
}
