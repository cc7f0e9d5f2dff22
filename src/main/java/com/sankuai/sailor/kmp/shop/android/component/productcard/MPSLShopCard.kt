/*
 * Hosts a native product card view as a MachPro component. createView builds the card and routes
 * each of its click and height callbacks into one "cardMethodsTrigger" event, while
 * updateAttribute turns an incoming "cardData" map into the card's model. The spuId field is the
 * state they share: updateAttribute sets it, and each event reads it at the moment it fires, so
 * events sent before any data arrives carry its initial value. updateAttribute needs createView to
 * have run first; an earlier call fails inside its try and is only logged.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard

import android.view.View

import com.sankuai.kmp.i18n.I18nService
import com.sankuai.kmp.log.DelegatingLogger
import com.sankuai.sailor.kmp.shop.android.component.productcard.card.ProductCardView
import com.sankuai.sailor.kmp.shop.android.component.productcard.model.ProductCardMapper
import com.sankuai.waimai.machpro.base.MachArray
import com.sankuai.waimai.machpro.base.MachMap
import com.sankuai.waimai.machpro.component.MPComponent
import com.sankuai.waimai.machpro.instance.MPContext
import com.sankuai.waimai.machpro.util.DensityUtils2

class MPSLShopCard(context: MPContext) : MPComponent<ProductCardView>(context) {

    /**
     * Assigned only in createView; putAddButtonLocation checks isInitialized before reading it.
     */
    private lateinit var cardView: ProductCardView

    /** 当前卡片对应的商品 ID，用于事件携带标识 */
    private var spuId: String = ""

    /**
     * The listeners read spuId when they run rather than copying it here, so each event carries
     * the id that is current when it fires.
     */
    override fun createView(): ProductCardView {
        val ctx = mMachContext.context

        cardView = ProductCardView(ctx).apply {
            // ── 事件回调 → dispatchEvent("cardMethodsTrigger", [{type, spuId, ...}]) ──

            // 卡片点击
            onCardClickListener = {
                dispatchCardEvent(type = "product_detail", withAddButtonLocation = false)
            }
            // 卡片内加车按钮点击
            onAddToCartClickListener = {
                dispatchCardEvent(type = "add_to_cart", withAddButtonLocation = true)
            }
            // 减购按钮点击
            onMinusCartClickListener = {
                dispatchCardEvent(type = "minus_cart", withAddButtonLocation = false)
            }
            // 送达时间文本点击
            onDeliveryTagClickListener = {
                dispatchCardEvent(type = "show_delivery_toast", withAddButtonLocation = false)
            }
            // 散购信息区点击
            onNoSingleInfoClickListener = {
                dispatchCardEvent(type = "scatter_buy_panel", withAddButtonLocation = false)
            }
            // 可配送时段点击
            onAvailableTimeClickListener = {
                dispatchCardEvent(type = "show_available_time_toast", withAddButtonLocation = false)
            }
            // 内容高度变化
            onContentHeightChangedListener = { heightDp ->
                try {
                    // The height is sent as a whole number; for a floating value such as 123.7,
                    // toInt truncates it to 123.
                    val params = MachMap().apply {
                        put("type", "height_changed")
                        put("spuId", spuId)
                        put("height", heightDp.toInt())
                    }
                    // Same payload shape as dispatchCardEvent: an array holding one map.
                    dispatchEvent(
                        "cardMethodsTrigger",
                        MachArray().apply { add(params) },
                    )
                } catch (e: Throwable) {
                    // Failures are logged and swallowed, so a dispatch error does not escape into
                    // the view's callback.
                    DelegatingLogger.e("MPSLShopCard", "dispatchHeightChanged error: ${e.message}", e)
                }
            }
        }
        return cardView
    }

    /**
     * 事件上报，统一格式：
     * ```
     * dispatchEvent("cardMethodsTrigger", [{ type: '...', spuId: '...' }])
     * ```
     * withAddButtonLocation 为 true 时额外携带 addButtonLocation（加车按钮坐标）。
     */
    private fun dispatchCardEvent(type: String, withAddButtonLocation: Boolean) {
        try {
            val params = MachMap().apply {
                put("type", type)
                put("spuId", spuId)
                // Only the add-to-cart listener asks for the button location.
                if (withAddButtonLocation) putAddButtonLocation(this)
            }
            dispatchEvent("cardMethodsTrigger", MachArray().apply { add(params) })
        } catch (e: Throwable) {
            DelegatingLogger.e("MPSLShopCard", "dispatchCardEvent error: type=$type, ${e.message}", e)
        }
    }

    private fun putAddButtonLocation(params: MachMap) {
        // Before the view exists, the location is left out and the event is still sent with type
        // and spuId.
        if (!::cardView.isInitialized) return
        val view = cardView
        val addBtn = view.addCartButtonView
        // Fills pos with the button's top-left corner in screen pixels, x at index 0 and y at
        // index 1.
        val pos = IntArray(2).also { addBtn.getLocationOnScreen(it) }
        val density = mMachContext.context
        val w = DensityUtils2.pxToDp(density, addBtn.width.toFloat())
        val x = DensityUtils2.pxToDp(density, pos[0].toFloat())
        // RTL 时按屏幕右侧计算横坐标
        val logicalX = if (I18nService.isRtl()) {
            val screenW = DensityUtils2.pxToDp(density, density.resources.displayMetrics.widthPixels.toFloat())
            // Mirrors x into the distance from the screen's right edge to the button's right edge;
            // for example, screen 360, x 20 and width 40 give 300.
            screenW - x - w
        } else x
        params.put(
            "addButtonLocation",
            MachMap().apply {
                put("x", logicalX)
                // Only x is mirrored for RTL; y and the size are plain px-to-dp conversions.
                put("y", DensityUtils2.pxToDp(density, pos[1].toFloat()))
                put("width", w)
                put("height", DensityUtils2.pxToDp(density, addBtn.height.toFloat()))
            },
        )
    }

    /**
     * 框架层调用，用于同步 prop。
     * cardData 时更新卡片数据，其余属性交给父类处理。
     */
    override fun updateAttribute(attribute: String?, value: Any?) {
        if (attribute != "cardData") {
            super.updateAttribute(attribute, value)
            return
        }
        try {
            // A null or non-MachMap value leaves both the card and spuId unchanged.
            val cardDataMap = value as? MachMap
            if (cardDataMap == null) {
                DelegatingLogger.e("MPSLShopCard", "updateAttribute: cardData is not a MachMap, ignored", null)
                return
            }
            val data = ProductCardMapper.fromMap(cardDataMap)
            // spuId is set before the view, but if fromMap throws, neither of them changes.
            spuId = data.id
            cardView.productData = data
            // Reached only when mapping and assignment both succeed.
            requestLayout()
        } catch (e: Throwable) {
            DelegatingLogger.e("MPSLShopCard", "updateAttribute error: ${e.message}", e)
        }
    }

}
