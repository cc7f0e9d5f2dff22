/*
 * Renders up to two promotion tags, a discount tag and a delivery tag, into slots inflated from a
 * fixed layout, and measures the delivery tag's expected width. bindPrices decides overall
 * visibility and dimming, then hands each tag's fields to bindTagSlot, which styles the slot's
 * background, texts, divider line, weights and icon. Colors come from the tag's hex strings
 * through parseColorOrDefault, with theme tag colors as the default. measurePriceWidth only
 * measures and changes no views.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card

import android.content.Context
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
import com.sankuai.sailor.kmp.shop.android.component.productcard.model.PromotionTag
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListColors
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListTextStyles
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes
import com.sankuai.waimai.daltavo.util.DensityUtils2

import com.squareup.picasso.Picasso

class PriceTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val tagContainer: View
    val discountTagSlot: View
    val deliveryTagSlot: View

    init {
        LayoutInflater.from(context).inflate(ShopLayouts.productcard_price_tags, this, true)
        // The !! assertions make construction throw if the inflated layout lacks any of these ids.
        tagContainer = findViewById<View>(ShopIds.tag_container)!!
        discountTagSlot = findViewById<View>(ShopIds.discount_tag_slot)!!
        deliveryTagSlot = findViewById<View>(ShopIds.delivery_tag_slot)!!
    }

    fun bindPrices(discountPriceInfo: PromotionTag?, deliveryTagInfo: PromotionTag?, isDisable: Boolean) {
        // A tag counts as present when any of text, subText or icon is non-blank; a null tag
        // counts as absent.
        val hasDiscountPrice = discountPriceInfo?.let { dti ->
            !dti.text.isNullOrBlank() || !dti.subText.isNullOrBlank() || !dti.icon.isNullOrBlank()
        } ?: false
        val hasDeliveryTag = deliveryTagInfo?.let { dti ->
            !dti.text.isNullOrBlank() || !dti.subText.isNullOrBlank() || !dti.icon.isNullOrBlank()
        } ?: false

        // With neither tag present the whole view collapses to GONE and the slots are left
        // untouched.
        if (!hasDiscountPrice && !hasDeliveryTag) {
            visibility = GONE
            return
        }
        visibility = VISIBLE

        tagContainer.visibility = VISIBLE
        // Disabled products dim both tags together by halving the container's alpha.
        tagContainer.alpha = if (isDisable) 0.5f else 1.0f

        bindTagSlot(discountTagSlot, discountPriceInfo?.subText, discountPriceInfo?.text, discountPriceInfo?.icon, discountPriceInfo?.color, discountPriceInfo?.bgColor, discountPriceInfo?.fontFamily)
        // The delivery slot always gets a null subText, so it never shows the divider or the
        // second text.
        bindTagSlot(deliveryTagSlot, null, deliveryTagInfo?.text, deliveryTagInfo?.icon, deliveryTagInfo?.color, deliveryTagInfo?.bgColor, deliveryTagInfo?.fontFamily)
    }

    /**
     * Fills one slot and hides it when it has nothing to show. Text and subText visibility are set
     * before the weight logic because that logic reads those visibilities back.
     */
    private fun bindTagSlot(
        slotView: View,
        subText: String?,
        text: String?,
        icon: String?,
        colorHex: String?,
        bgColorHex: String?,
        fontFamily: String?,
    ) {
        val tvSubText = slotView.findViewById<TextView>(ShopIds.tag_item_sub_text)!!
        val tvText = slotView.findViewById<TextView>(ShopIds.tag_item_text)!!
        val textLine = slotView.findViewById<View>(ShopIds.tag_item_text_line)!!
        val ivIcon = slotView.findViewById<ImageView>(ShopIds.tag_item_icon)!!

        val hasText = !text.isNullOrBlank()
        val hasSubText = !subText.isNullOrBlank()
        val hasIcon = !icon.isNullOrBlank()
        val hasContent = hasText || hasSubText || hasIcon
        slotView.visibility = if (hasContent) VISIBLE else GONE
        if (!hasContent) return

        val textColor = ProductListColors.parseColorOrDefault(ThemeColors.tagTextColor().toArgb(), colorHex)
        val bgColor = ProductListColors.parseColorOrDefault(ThemeColors.tagBackgroundColor().toArgb(), bgColorHex)

        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 6f,
            resources.displayMetrics,
        )
        // A new rounded GradientDrawable with a 6dp radius is built on each call, so the two slots
        // never share one background object.
        slotView.background = android.graphics.drawable.GradientDrawable().apply {
            setColor(bgColor)
            cornerRadius = radius
        }

        val typeface = ProductListTextStyles.resolveTypeface(fontFamily)
        // The divider and subText appear only when both texts exist; a subText on its own is not
        // shown.
        val showDualText = hasText && hasSubText

        if (hasText) {
            tvText.text = text
            tvText.setTextColor(textColor)
            tvText.textSize = ThemeTextSizes.labelSize().value
            ProductListTextStyles.applyTypeface(tvText, typeface, 0)
            tvText.visibility = VISIBLE
        } else {
            tvText.visibility = GONE
        }

        if (showDualText) {
            textLine.setBackgroundColor(textColor)
            textLine.visibility = VISIBLE
            tvSubText.text = subText
            tvSubText.setTextColor(textColor)
            tvSubText.textSize = ThemeTextSizes.labelSize().value
            ProductListTextStyles.applyTypeface(tvSubText, typeface, 0)
            tvSubText.visibility = VISIBLE
        } else {
            textLine.visibility = GONE
            tvSubText.visibility = GONE
        }

        val labelVisible = tvText.visibility == VISIBLE
        val valueVisible = tvSubText.visibility == VISIBLE

        // If the texts are not children of a LinearLayout, the casts yield null and the widths and
        // weights are left as they were.
        val textLP = tvText.layoutParams as? LinearLayout.LayoutParams
        val subTextLP = tvSubText.layoutParams as? LinearLayout.LayoutParams
        if (textLP != null && subTextLP != null) {
            // Example: text 'Free' with subText '5 off' keeps the text at its natural width and
            // gives the subText the remaining space with weight 1; text alone instead takes the
            // full width itself.
            when {
                showDualText && labelVisible && valueVisible -> {
                    textLP.width = LayoutParams.WRAP_CONTENT
                    textLP.weight = 0f
                    subTextLP.width = 0
                    subTextLP.weight = 1f
                }
                labelVisible && !valueVisible -> {
                    textLP.width = 0
                    textLP.weight = 1f
                    subTextLP.width = LayoutParams.WRAP_CONTENT
                    subTextLP.weight = 0f
                }
                !labelVisible && valueVisible -> {
                    textLP.width = LayoutParams.WRAP_CONTENT
                    textLP.weight = 0f
                    subTextLP.width = 0
                    subTextLP.weight = 1f
                }
                else -> {
                    textLP.width = LayoutParams.WRAP_CONTENT
                    textLP.weight = 0f
                    subTextLP.width = LayoutParams.WRAP_CONTENT
                    subTextLP.weight = 0f
                }
            }
            tvText.layoutParams = textLP
            tvSubText.layoutParams = subTextLP
        }

        // A blank icon hides the image view; otherwise any earlier color filter is cleared before
        // the image load is set up for this view.
        if (hasIcon) {
            ivIcon.visibility = VISIBLE
            ivIcon.colorFilter = null
            val creator = Picasso.Z(context).K(icon)
            creator.u()
            creator.k()
            creator.D(ivIcon)
        } else {
            ivIcon.visibility = GONE
        }
    }

    /**
     * 测量标签（deliveryTagInfo）的预计宽度。
     */
    fun measurePriceWidth(deliveryTagInfo: PromotionTag?): Float {
        // Only the delivery tag contributes; a null tag, or one whose text is blank, yields 0.
        var total = 0f
        if (deliveryTagInfo != null) {
            val text = deliveryTagInfo.text
            val subText = deliveryTagInfo.subText
            // Example: subText 'Min 10' and text 'Free' measure as 'Min 10 | Free'; a tag with
            // only subText measures as an empty string, so its icon width is not counted either.
            val formatted = if (!text.isNullOrBlank() && !subText.isNullOrBlank()) "$subText | $text" else if (!text.isNullOrBlank()) text else ""
            if (formatted.isNotBlank()) {
                // The paint converts the theme label size from sp to pixels to match the rendered
                // text size, and uses the tag's typeface only when one resolves.
                val paint = android.graphics.Paint().apply {
                    textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        ThemeTextSizes.labelSize().value, resources.displayMetrics,
                    )
                    isAntiAlias = true
                }
                val typeface = ProductListTextStyles.resolveTypeface(deliveryTagInfo.fontFamily)
                if (typeface != null) paint.typeface = typeface
                val textW = paint.measureText(formatted)
                val iconW = if (!deliveryTagInfo.icon.isNullOrBlank()) DensityUtils2.dp2px(14f) else 0f
                val paddingW = DensityUtils2.dp2px(8f)
                // Example: iconW 42, paddingW 24 and textW 60 give a total of 126; without an icon
                // the same tag gives 84.
                total += iconW + (paddingW + textW)
            }
        }
        // 折扣标签宽度固定为 0
        val discountWidth = 0f
        val gap = if (total > 0 && discountWidth > 0) DensityUtils2.dp2px(4f) else 0f
        return total + gap + discountWidth
    }

    /** 绑定交付标签点击事件 */
    fun setOnDeliveryTagClickListener(listener: (() -> Unit)?) {
        // 无论回调是否为null都设置点击监听器
        deliveryTagSlot.setOnClickListener(PriceTagClickListener(listener))
    }
}
