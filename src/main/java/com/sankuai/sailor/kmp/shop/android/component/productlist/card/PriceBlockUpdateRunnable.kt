/*
 * A Runnable that holds one bind's tags and data. When run, it stops if the price block has been
 * rebound since then. Otherwise it asks fitsOnOneLine and calls showInlineTag only when that
 * answer differs from the inline container's visibility.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card

import android.view.View
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.PromotionTag

/**
 * 标签布局检查: 仍是当前绑定时,重新判断标签能否单行,与当前展示不一致时切换布局。
 *
 * @param tag 绑定时捕获的标识,用于判断是否仍是最新一次绑定
 * @param data bind 当次捕获的数据
 */
internal class PriceBlockUpdateRunnable(
    private val tag: String,
    private val priceBlock: PriceBlockView,
    private val primaryPrice: PromotionTag?,
    private val secondaryPrice: PromotionTag?,
    private val data: ProductCardData,
) : Runnable {
    override fun run() {
        if (tag != priceBlock.bindingTag) return

        val shouldInline = priceBlock.fitsOnOneLine(primaryPrice, secondaryPrice, data)
        // Inline state counts only when priceTagInlineContainer is exactly VISIBLE; INVISIBLE and
        // GONE both read as not inline.
        val isInline = priceBlock.priceTagInlineContainer.visibility == View.VISIBLE

        if (shouldInline != isInline) {
            priceBlock.showInlineTag(shouldInline)
        }
    }

}
