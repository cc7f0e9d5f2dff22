/*
 * Renders up to two promotion tags, discount and delivery, in a price row and measures how wide
 * they would be. bind sets the whole view's visibility from hasAnyPriceText, then fills each slot
 * through bindTagItem. bindTagItem toggles the slot's text, divider, sub-text and icon and
 * rebalances the LinearLayout weights. measureTagWidth and totalTagWidth compute widths with a
 * standalone Paint, so they need no bound or laid-out views. The three slot fields are looked up
 * once in init from the inflated layout.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import com.sankuai.sailor.kmp.shop.ShopIds
import com.sankuai.sailor.kmp.shop.ShopLayouts
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.PromotionTag
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListColors
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListTextStyles
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes
import com.sankuai.waimai.daltavo.util.DensityUtils2
import com.squareup.picasso.Picasso

/**
 * 价格行标签容器
 *
 * 展示优惠标签+配送标签.
 */
internal class PriceTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 标签容器 */
    val tagContainer: View

    /** 第一条标签区(如优惠标签) */
    val discountTagSlot: View

    /** 第二条标签区(如配送标签) */
    val deliveryTagSlot: View

    init {
        LayoutInflater.from(context)
            .inflate(ShopLayouts.price_tags, this, true)
        // The !! assertions make construction throw NullPointerException if the inflated layout
        // lacks any of these ids.
        tagContainer = findViewById<View>(ShopIds.tag_container)!!
        discountTagSlot = findViewById<View>(ShopIds.discount_tag_slot)!!
        deliveryTagSlot = findViewById<View>(ShopIds.delivery_tag_slot)!!
    }

    /** 绑定标签数据并更新可见性,两个标签都没有内容时整块隐藏 */
    fun bind(
        discountTag: PromotionTag?,
        deliveryTag: PromotionTag?,
        _priceText: String,
        goodsStockEmpty: Boolean,
    ) {
        val hasDiscount = hasAnyPriceText(discountTag)
        val hasDelivery = hasAnyPriceText(deliveryTag)
        // A tag counts if it has text, subText or an icon; for example, an icon-only delivery tag
        // with no discount tag still keeps the view visible.
        if (!hasDiscount && !hasDelivery) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        tagContainer.visibility = VISIBLE
        // Out-of-stock items dim the whole tag row to half opacity; setting 1f otherwise resets a
        // dimmed value left by an earlier bind of this view.
        tagContainer.alpha = if (goodsStockEmpty) 0.5f else 1f

        // 优惠标签
        bindTagItem(
            slot = discountTagSlot,
            timesSubText = discountTag?.subText,
            text = discountTag?.text,
            hasIcon = !discountTag?.icon.isNullOrBlank(),
            iconUrl = discountTag?.icon,
            textColor = discountTag?.color,
            bgColor = discountTag?.bgColor,
            fontFamily = discountTag?.fontFamily,
        )

        // 配送标签(无子文字)
        bindTagItem(
            slot = deliveryTagSlot,
            timesSubText = null,
            text = deliveryTag?.text,
            hasIcon = !deliveryTag?.icon.isNullOrBlank(),
            iconUrl = deliveryTag?.icon,
            textColor = deliveryTag?.color,
            bgColor = deliveryTag?.bgColor,
            fontFamily = deliveryTag?.fontFamily,
        )
    }

    /**
     * Binds one slot, which must contain the four tag_item ids or the !! lookups throw. Text and
     * sub-text share one color from ProductListColors.parseColorOrDefault, with the theme tag
     * colors passed as defaults.
     */
    fun bindTagItem(
        slot: View,
        timesSubText: String?,
        text: String?,
        hasIcon: Boolean,
        iconUrl: String?,
        textColor: String?,
        bgColor: String?,
        fontFamily: String?,
    ) {
        val timesSubTextView = slot.findViewById<TextView>(ShopIds.tag_item_sub_text)!!
        val textView = slot.findViewById<TextView>(ShopIds.tag_item_text)!!
        val textLine = slot.findViewById<View>(ShopIds.tag_item_text_line)!!
        val iconView = slot.findViewById<ImageView>(ShopIds.tag_item_icon)!!

        val hasSubText = !timesSubText.isNullOrBlank()
        val hasMainText = !text.isNullOrBlank()
        val hasContent = hasSubText || hasMainText || hasIcon

        // A slot with nothing to show becomes GONE and returns before its background, text or icon
        // are touched, so its children keep their earlier state.
        slot.visibility = if (hasContent) VISIBLE else GONE
        if (!hasContent) return

        val color = ProductListColors.parseColorOrDefault(
            ThemeColors.tagTextColor().toArgb(),
            textColor,
        )
        val gradientCorner = 6f
        val bgColorInt = ProductListColors.parseColorOrDefault(
            ThemeColors.tagBackgroundColor().toArgb(),
            bgColor,
        )

        // 圆角背景
        val cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            gradientCorner,
            resources.displayMetrics,
        )
        // A new GradientDrawable is made on each bind, with the 6dp radius converted to pixels for
        // the display density; at 3x density that is 18px.
        val background = GradientDrawable().apply {
            setColor(bgColorInt)
            this.cornerRadius = cornerRadius
        }
        slot.background = background

        // The sub-text and its divider appear only when main text is also present. A tag with only
        // subText shows neither, though the slot itself stays visible.
        val hasBoth = hasSubText && hasMainText

        // 主文字
        if (hasMainText) {
            textView.text = text
            textView.setTextColor(color)
            ProductListTextStyles.applyTypeface(textView, ProductListTextStyles.resolveTypeface(fontFamily), 0)
            textView.visibility = VISIBLE
        } else {
            textView.visibility = GONE
        }
        // 分隔线 + 子文字(仅主文字与子文字都有时展示)
        if (hasBoth) {
            textLine.setBackgroundColor(color)
            textLine.visibility = VISIBLE
            timesSubTextView.text = timesSubText
            timesSubTextView.setTextColor(color)
            ProductListTextStyles.applyTypeface(timesSubTextView, ProductListTextStyles.resolveTypeface(fontFamily), 0)
            timesSubTextView.visibility = VISIBLE
        } else {
            textLine.visibility = GONE
            timesSubTextView.visibility = GONE
        }

        // 动态调整自适应文字 LinearLayout.LayoutParams.weight

        val textVisible = textView.visibility == VISIBLE
        val subTextVisible = timesSubTextView.visibility == VISIBLE

        // Weights are applied only when both children have LinearLayout params; with any other
        // params the as? casts give null and this step is skipped.
        val textLp = textView.layoutParams as? LinearLayout.LayoutParams
        val subTextLp = timesSubTextView.layoutParams as? LinearLayout.LayoutParams
        if (textLp != null && subTextLp != null) {
            // Whichever visible text should take the leftover row width gets width 0 and weight 1,
            // and the other wraps its content; for example, with both shown the main text wraps
            // and the sub-text fills the rest.
            when {
                // 同时有主文字和子文字
                                hasBoth && textVisible && subTextVisible -> {
                    textLp.apply { width = LinearLayout.LayoutParams.WRAP_CONTENT; weight = 0f }
                    subTextLp.apply { width = 0; weight = 1f }
                }
                // 仅主文字可见
                                textVisible && !subTextVisible -> {
                    textLp.apply { width = 0; weight = 1f }
                    subTextLp.apply { width = LinearLayout.LayoutParams.WRAP_CONTENT; weight = 0f }
                }
                // 仅子文字可见
                                !textVisible && subTextVisible -> {
                    textLp.apply { width = LinearLayout.LayoutParams.WRAP_CONTENT; weight = 0f }
                    subTextLp.apply { width = 0; weight = 1f }
                }
                // 都没有 / 都不可见
                                else -> {
                    textLp.apply { width = LinearLayout.LayoutParams.WRAP_CONTENT; weight = 0f }
                    subTextLp.apply { width = LinearLayout.LayoutParams.WRAP_CONTENT; weight = 0f }
                }
            }
            // Reassigning layoutParams makes the views request a new layout, so the changed width
            // and weight take effect.
            textView.layoutParams = textLp
            timesSubTextView.layoutParams = subTextLp
        }

        // 图标
        if (hasIcon) {
            iconView.visibility = VISIBLE
            // Clears any color filter set earlier on this ImageView before the new image is
            // requested.
            iconView.colorFilter = null
            if (!iconUrl.isNullOrBlank()) {
                val request = Picasso.Z(context).K(iconUrl)
                request.u()
                request.k()
                request.D(iconView)
            } else {
                // hasIcon and iconUrl arrive separately; if hasIcon is true but the URL is blank,
                // the icon stays hidden.
                iconView.visibility = GONE
            }
        } else {
            iconView.visibility = GONE
        }
    }

    /**
     * 测量单个标签宽度，用于标签布局预计算
     * 支持两种类型：subText | text / text
     *
     * @param tag 标签数据
     * @return 该标签的布局宽度（包含固定边距与图标宽度）
     */
    fun measureTagWidth(tag: PromotionTag?): Float {
        if (tag == null) return 0f

        // subText is combined only when text is also present. A tag with subText but no text falls
        // to the empty case and measures 0f, even if it has an icon.
        val hasSubText = !tag.text.isNullOrBlank() && !tag.subText.isNullOrBlank()
        val displayText = when {
            hasSubText -> "${tag.subText} | ${tag.text}"  // subText | text
            !tag.text.isNullOrBlank() -> tag.text ?: ""         // 仅 text
            else -> ""
        }
        if (displayText.isBlank()) return 0f

        // Text size is the theme label size in sp converted to pixels, so measurement follows the
        // user's font scale. The typeface changes only when fontFamily resolves to a custom font.
        val paint = Paint().apply {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                ThemeTextSizes.labelSize().value,
                resources.displayMetrics,
            )
            isAntiAlias = true
        }

        val customFont = ProductListTextStyles.resolveTypeface(tag.fontFamily)
        if (customFont != null) paint.typeface = customFont

        val textWidth = paint.measureText(displayText)
        // Width = text width + DensityUtils2.dp2px(12f) + DensityUtils2.dp2px(14f), where the last part is
        // added only when the tag has an icon.
        val paddingH = DensityUtils2.dp2px(12f) // 固定边距
        // Worked example: if the text measures 60px, dp2px(12f) gives 36 and dp2px(14f) gives 42,
        // then a tag with an icon returns 138 and the same tag without one returns 96.
        val iconWidth = if (!tag.icon.isNullOrBlank()) {
            DensityUtils2.dp2px(14f) // 图标宽度
        } else {
            0f
        }
        return textWidth + paddingH + iconWidth
    }

    /**
     * 计算两个标签占用的总宽度（价格行用）
     *
     * @param discountTag 优惠标签
     * @param deliveryTag 配送标签
     * @return 两个标签加间距的总宽度
     */
    fun totalTagWidth(discountTag: PromotionTag?, deliveryTag: PromotionTag?): Float {
        val discountWidth = measureTagWidth(discountTag)
        val deliveryWidth = measureTagWidth(deliveryTag)
        // The 4dp gap is added only when both tags have positive width; with a 12px gap, 138 and
        // 96 give 246, while 138 and 0 give 138.
        val margin = if (discountWidth > 0f && deliveryWidth > 0f) DensityUtils2.dp2px(4f) else 0f
        return discountWidth + margin + deliveryWidth
    }

    /** 绑定配送标签点击事件 */
    fun setOnDeliveryTagClickListener(listener: (() -> Unit)?) {
        // Each call replaces the delivery slot's listener; the lambda, which may be null, is
        // wrapped in InvokeClickListener.
        deliveryTagSlot.setOnClickListener(InvokeClickListener(listener))
    }

    companion object {
        /** 判断标签是否有任何价格文字 */
        fun hasAnyPriceText(tag: PromotionTag?): Boolean {
            if (tag == null) return false
            // Blank strings count as absent; any one non-blank field among text, subText and icon
            // makes the tag count.
            return !tag.text.isNullOrBlank() || !tag.subText.isNullOrBlank() ||
                !tag.icon.isNullOrBlank()
        }
    }
}
