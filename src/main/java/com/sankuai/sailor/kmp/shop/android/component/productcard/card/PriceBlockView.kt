/*
 * Renders a product card's price block: a main price, an optional struck-through original price,
 * an optional final price with its own tag, and a promotion tag placed either inline in the price
 * row or in a block above it. bind drives everything: setProductPrice first sets text, size,
 * color, alpha and visibility from the card data, then the discount tag is copied into a
 * PromotionTag and, when it has content, the single priceTag view is moved into whichever
 * container canFitPriceTag chooses. canFitPriceTag reads the widths and visibility that
 * setProductPrice just set, so that order matters. itemId holds the last bound id and is passed
 * along with the task posted for the next frame.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.toArgb
import com.sankuai.kmp.i18n.I18nService
import com.sankuai.sailor.kmp.shop.ShopIds
import com.sankuai.sailor.kmp.shop.ShopLayouts
import com.sankuai.sailor.kmp.shop.android.component.productcard.model.ProductCardData
import com.sankuai.sailor.kmp.shop.android.component.productcard.model.PromotionTag
import com.sankuai.sailor.kmp.shop.android.component.productcard.view.SlantedStrikethroughTextView
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.PriceTextSizes
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListColors
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListTextStyles
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes
import com.sankuai.waimai.daltavo.util.DensityUtils2

/**
 * 商品价格块 View，包含主价格行、原价、券后价和价格标签。
 */
@StabilityInferred(parameters = 0)
class PriceBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** 内容高度变化时的回调 */
    var onContentHeightChanged: (() -> Unit)? = null

    /** 当前绑定的 itemId */
    var itemId: String = ""
        /**
         * Written only by bind, so callers can read which item the view last showed but cannot
         * change it.
         */
        private set

    /**
     * All child views are looked up once in init; the !! makes a layout missing any of these ids
     * fail at construction rather than on bind.
     */
    private val mainPrice: TextView
    private val priceTag: PriceTagView
    private val priceTagBlockTop: LinearLayout
    /**
     * Public, unlike the other children; it is one of the two parents that priceTag is moved
     * between.
     */
    val priceTagInlineContainer: LinearLayout
    private val priceRow: LinearLayout
    private val originPrice: SlantedStrikethroughTextView
    private val finalPriceContainer: LinearLayout
    private val finalPrice: TextView
    private val finalPriceTag: TextView

    init {
        orientation = VERTICAL
        // Attaching to this view is what lets the findViewById calls below find the inflated
        // children, so inflation must come first.
        LayoutInflater.from(context).inflate(ShopLayouts.productcard_price_block, this, true)

        mainPrice = findViewById<TextView>(ShopIds.product_price)!!
        priceTag = findViewById<PriceTagView>(ShopIds.price_tag_view)!!
        priceTagBlockTop = findViewById<LinearLayout>(ShopIds.price_tag_block_top)!!
        priceTagInlineContainer = findViewById<LinearLayout>(ShopIds.price_tag_inline_container)!!
        priceRow = findViewById<LinearLayout>(ShopIds.price_row_primary)!!
        originPrice = findViewById<SlantedStrikethroughTextView>(ShopIds.origin_price)!!
        finalPriceContainer = findViewById<LinearLayout>(ShopIds.final_price_container)!!
        finalPrice = findViewById<TextView>(ShopIds.final_price)!!
        finalPriceTag = findViewById<TextView>(ShopIds.final_price_tag)!!

        // originPrice 已是 SlantedStrikethroughTextView，直接配置
        originPrice.lineAngleDeg = 0f
        originPrice.lineThicknessPx = 2f

        // 从 ThemeTextSizes 读取默认字体
        mainPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.mainPriceSize().value)
        originPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.subPriceSize().value)
        finalPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.finalPriceSize().value)
        finalPriceTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.subPriceSize().value)

        // 应用默认字重/字族
        ProductListTextStyles.applyTypeface(mainPrice, ProductListTextStyles.mediumTypeface(), Typeface.BOLD)
        ProductListTextStyles.applyTypeface(finalPrice, ProductListTextStyles.mediumTypeface(), Typeface.BOLD)
        ProductListTextStyles.applyTypeface(finalPriceTag, ProductListTextStyles.defaultTypeface(), Typeface.NORMAL)
        ProductListTextStyles.applyTypeface(originPrice, ProductListTextStyles.defaultTypeface(), Typeface.NORMAL)
    }

    /**
     * 绑定商品数据中的主价格、券后价和原价，并按是否可售同步状态样式。
     *
     * @param data 当前商品卡片数据。
     */
    private fun setProductPrice(data: ProductCardData) {
        // ── 1. 判断失效状态 ──
        val isDisabled = data.availableStatus != 1
                || data.isCartError

        // ── 2. 应用字体大小 ──
        mainPrice.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            PriceTextSizes.discountPriceTextSize(data.discountPriceFontSize)
        )
        finalPrice.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            PriceTextSizes.finalPriceTextSize(data.finalPriceFontSize)
        )

        // ── 3. 应用价格颜色 ──
        val finalPriceColor = PriceTextSizes.parseColor(data.finalPriceColor)
        val priceColorDefault = ThemeColors.priceDefault().toArgb()
        val priceColorDisabled = ThemeColors.disabledText().toArgb()
        val priceColorOrigin = ThemeColors.secondaryText().toArgb()

        val isUseFinalPriceStyle = data.useFinalPriceStyle
        val isDiscountPrice = data.isDiscountPrice

        // Branch order decides the outcome: a disabled card with the final-price style is grayed
        // first, but a disabled discount price without that style reaches the second branch and
        // keeps its parsed color, then is dimmed by the 0.5 alpha below instead of being grayed.
        val primaryPriceColor = when {
            // 券后价样式且失效时统一置灰
            isUseFinalPriceStyle && isDisabled -> priceColorDisabled
            // 折扣价按券后价颜色计算主价格颜色
            isDiscountPrice -> ProductListColors.parseColorOrDefault(finalPriceColor, data.priceColor)
            // 失效时统一置灰
            isDisabled -> priceColorDisabled
            // 兜底：沿用 default
            else -> priceColorDefault
        }
        // The view is reused across items, so each field below is reset on every bind rather than
        // only when data is present.
        mainPrice.text = I18nService.translate(data.price)
        mainPrice.setTextColor(primaryPriceColor)
        // 失效的折扣价（非券后价样式）半透明显示
        mainPrice.alpha = if (!isUseFinalPriceStyle && isDiscountPrice && isDisabled) 0.5f else 1f

        // ── 4. 原价（有则显示，失效时灰色） ──
        if (data.originPrice.isNullOrBlank()) {
            // Visibility is set in both branches because a recycled view could still show an
            // original price from the previous item.
            originPrice.visibility = GONE
        } else {
            originPrice.text = I18nService.translate(data.originPrice)
            val originPriceColor = if (isDisabled) priceColorDisabled else priceColorOrigin
            originPrice.setTextColor(originPriceColor)
            // The strike line takes the same color as the text so both turn gray together when
            // disabled.
            originPrice.setStrikeLineColor(originPriceColor)
            originPrice.visibility = VISIBLE
        }

        // ── 5. 券后价 / 标签 ──
        if (data.finalPrice.isNullOrBlank()) {
            finalPriceContainer.visibility = GONE
        } else {
            finalPrice.text = I18nService.translate(data.finalPrice)

            // Unlike the main price, the final price keeps its parsed color when disabled and is
            // only faded to 0.4 alpha.
            val finalPriceColorInt = finalPriceColor
            finalPrice.setTextColor(finalPriceColorInt)
            // 失效时券后价降低透明度
            finalPrice.alpha = if (isDisabled) 0.4f else 1f

            // ── 6. 最终券后价标签 ──
            val finalPriceTagData = data.finalPriceTag
            if (finalPriceTagData != null) {
                finalPriceTag.text = finalPriceTagData.text
                // The tag's color string is resolved through parseColorOrDefault together with the
                // final price color.
                val tagInnerColor =
                    ProductListColors.parseColorOrDefault(finalPriceColorInt, finalPriceTagData.color)
                finalPriceTag.setTextColor(tagInnerColor)
                finalPriceTag.alpha = if (isDisabled) 0.4f else 1f
                finalPriceTag.visibility = VISIBLE
            } else {
                finalPriceTag.visibility = GONE
            }
            finalPriceContainer.visibility = VISIBLE
        }
    }

    /**
     * 绑定价格和折扣标签。
     *
     * @param data 当前商品卡片数据。
     */
    fun bind(data: ProductCardData, isDark: Boolean) {
        // Set first so the id held by the view matches the id given to the task posted later in
        // this bind.
        itemId = data.id

        // 1. 价格部分直接同步
        setProductPrice(data)

        // 2. 将折扣标签转换为价格标签数据
        val proDiscountTag = data.discountTag?.let {
            // Copies the discount tag into the PromotionTag type that PriceTagView binds; a null
            // discountTag gives null and leads to the no-tag branch.
            PromotionTag(
                text = it.text,
                subText = it.subText,
                icon = it.icon,
                color = it.color,
                bgColor = it.bgColor,
                fontFamily = it.fontFamily
            )
        }

        val activeTag = proDiscountTag
        // A tag with only colors or a font but blank text, subText and icon is treated as absent
        // and takes no space.
        val hasActiveTag = activeTag != null &&
                (!activeTag.text.isNullOrBlank()
                        || !activeTag.subText.isNullOrBlank()
                        || !activeTag.icon.isNullOrBlank())

        // The repeated null check lets Kotlin smart-cast activeTag inside the branch, since
        // hasActiveTag alone does not.
        if (hasActiveTag && activeTag != null) {
            // 3. 显示并绑定标签，并按剩余宽度决定行内或顶部展示
            priceTag.bindPrices(
                discountPriceInfo = activeTag,
                deliveryTagInfo = null,
                isDisable = isDark
            )
            // Runs before layout on a fresh view, so the fit test may rely on estimated widths;
            // the posted task receives the tag and data for the next frame.
            setInlinePriceTag(canFitPriceTag(activeTag, data))

            // 下一帧再处理，传入当前 itemId 供复用时的一致性检查
            val taskId = data.id
            post(PriceBlockUpdateTask(taskId, this, activeTag, data))
        } else {
            // 3. 什么都没有，不占用任何空间
            (priceTag.parent as? ViewGroup)?.removeView(priceTag)
            priceTagBlockTop.visibility = View.GONE
            priceTagInlineContainer.visibility = View.GONE
        }
    }

    /**
     * Keeps exactly one of the two containers visible and moves priceTag into that one.
     */
    fun setInlinePriceTag(isInline: Boolean) {
        if (isInline) {
            attachPriceTag(priceTagInlineContainer)
            priceTagInlineContainer.visibility = View.VISIBLE
            priceTagBlockTop.visibility = View.GONE
        } else {
            attachPriceTag(priceTagBlockTop)
            priceTagInlineContainer.visibility = View.GONE
            priceTagBlockTop.visibility = View.VISIBLE
        }
    }

    fun attachPriceTag(container: ViewGroup) {
        val currentParent = priceTag.parent as? ViewGroup
        // Returning early avoids removing and re-adding the view on repeated binds to the same
        // placement.
        if (currentParent == container) return
        // Android throws if a child that still has a parent is added elsewhere, so the old parent
        // must release it first.
        currentParent?.removeView(priceTag)
        container.addView(
            priceTag,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Estimates the price row width from the screen width when the row has not been laid out yet.
     * With density 1 on a 360 px screen and an image: 360 − 12 − 9 − 10 − 113 = 226; negatives are
     * clamped to 0.
     */
    fun calculateAvailableWidth(data: ProductCardData): Float {
        val hasImage = !data.pictures.isNullOrEmpty() || !data.imageUrl.isNullOrBlank()
        val horizontalPadding = DensityUtils2.dpToPx(12f)
        val cardPadding = DensityUtils2.dpToPx(9f)
        val columnSpacing = DensityUtils2.dpToPx(10f)
        val imageWidth = DensityUtils2.dpToPx(if (hasImage) 113f else 119f)
        val totalWidth = resources.displayMetrics.widthPixels.toFloat()
        return (totalWidth - horizontalPadding - cardPadding - columnSpacing - imageWidth)
            .coerceAtLeast(0f)
    }

    fun canFitPriceTag(preparedTag: PromotionTag, data: ProductCardData): Boolean {
        // Row width comes from the laid-out width, else the screen estimate before first layout,
        // else a measurement bounded by the parent width.
        val rowWidth = priceRow.let { 
            if (it.width > 0) it.width.toFloat() 
            else if (!it.isLaidOut) calculateAvailableWidth(data)
            else {
                 // 已布局但宽度为 0 时，按父容器宽度手动测量
                 val parentW = (it.parent as? View)?.width ?: width
                 if (parentW > 0) {
                     it.measure(MeasureSpec.makeMeasureSpec(parentW, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                     it.measuredWidth.toFloat()
                 } else calculateAvailableWidth(data)
            }
        }
        // With no usable row width, the tag goes to the top block.
        if (rowWidth <= 0f) return false

        // The tag width is the larger of the width measured from the tag data and the view's
        // current width; before layout only the measured width counts.
        var measuredTagWidth = priceTag.measurePriceWidth(preparedTag)
        val tagWidth = priceTag.let {
            if (it.width > 0) it.width.toFloat()
            else if (!it.isLaidOut) 0f
            else {
                it.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                it.measuredWidth.toFloat()
            }
        }
        if (tagWidth > 0f) {
            measuredTagWidth = maxOf(measuredTagWidth, tagWidth)
        }
        if (measuredTagWidth <= 0f) return false

        val spacing = DensityUtils2.dpToPx(4f)
        val safeGap = DensityUtils2.dpToPx(20f)
        val horizontalPaddings = priceRow.paddingStart.toFloat() + priceRow.paddingEnd.toFloat()
        
        // 使用统一的测量逻辑计算主价宽度
        val mainPriceWidth = measureTextWidth(mainPrice)
        
        // Relies on setProductPrice having already set this view's visibility for the current
        // item.
        val originPriceWidth = if (originPrice.visibility == VISIBLE) measureTextWidth(originPrice) + spacing else 0f
        // Example at density 1: row 226, main price 60, visible original 40 + 4, spacing 4, no
        // padding, safe gap 20 gives 128 used and 98 left, so a 90 px tag fits inline and a 100 px
        // tag goes on top.
        val usedWidth = mainPriceWidth + originPriceWidth + spacing + horizontalPaddings + safeGap
        return rowWidth - usedWidth >= measuredTagWidth
    }

    /**
     * Forwards to priceTag, so the listener follows the tag into whichever container holds it.
     */
    fun setOnDeliveryTagClickListener(listener: (() -> Unit)?) {
        priceTag.setOnDeliveryTagClickListener(listener)
    }

    companion object {
        @JvmStatic
        fun measureTextWidth(view: TextView): Float {
            val text = view.text?.toString() ?: ""
            return if (text.isBlank()) 0f else view.paint.measureText(text)
        }
    }
}
