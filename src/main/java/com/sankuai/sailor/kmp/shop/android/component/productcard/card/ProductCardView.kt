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
import com.sankuai.kmp.i18n.I18nService
import com.sankuai.sailor.kmp.shop.ShopIds
import com.sankuai.sailor.kmp.shop.ShopLayouts
import com.sankuai.sailor.kmp.shop.android.component.productcard.model.ProductCardData
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.PriceTextSizes
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListColors
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.waimai.daltavo.util.DensityUtils2
import com.squareup.picasso.Picasso

/**
 * 单个商品卡片（sl-shop-card）：名称、描述、热量与健康信息、价格块、散购信息、可售时段、定制说明、
 * 商品图与加购按钮。数据由 productData 写入，点击与高度变化通过回调交给组件。
 */
class ProductCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var onCardClickListener: (() -> Unit)? = null
    var onAddToCartClickListener: (() -> Unit)? = null
    var onMinusCartClickListener: (() -> Unit)? = null
    var onDeliveryTagClickListener: (() -> Unit)? = null
    var onNoSingleInfoClickListener: (() -> Unit)? = null
    var onAvailableTimeClickListener: (() -> Unit)? = null

    /** 内容高度变化时回调，参数为新高度（dp） */
    var onContentHeightChangedListener: ((Float) -> Unit)? = null

    val addCartButtonView: AddCartButtonView

    private val contentContainer: View
    private val productName: TextView
    private val productDescription: TextView
    private val spuInfoTagView: SpuInfoTagView
    private val priceBlockView: PriceBlockView
    private val noSingleContainer: LinearLayout
    private val noSingleText: TextView
    private val availableTimeContainer: View
    private val availableTime: TextView
    private val customizableText: TextView
    private val productImage: ImageView

    var productData: ProductCardData? = null
        set(value) {
            field = value
            if (value != null) bind(value)
        }

    init {
        LayoutInflater.from(context).inflate(ShopLayouts.productcard_item, this, true)
        contentContainer = findViewById<View>(ShopIds.content_container)!!
        productName = findViewById<TextView>(ShopIds.product_name)!!
        productDescription = findViewById<TextView>(ShopIds.product_description)!!
        spuInfoTagView = findViewById<SpuInfoTagView>(ShopIds.spu_info_tag_view)!!
        priceBlockView = findViewById<PriceBlockView>(ShopIds.price_block_view)!!
        noSingleContainer = findViewById<LinearLayout>(ShopIds.no_single_container)!!
        noSingleText = findViewById<TextView>(ShopIds.no_single_text)!!
        availableTimeContainer = findViewById<View>(ShopIds.available_time_container)!!
        availableTime = findViewById<TextView>(ShopIds.available_time)!!
        customizableText = findViewById<TextView>(ShopIds.customizable_text)!!
        productImage = findViewById<ImageView>(ShopIds.product_image)!!
        addCartButtonView = findViewById<AddCartButtonView>(ShopIds.add_to_cart_button_view)!!

        setOnClickListener(ItemActionClickListener { onCardClickListener?.invoke() })
        addCartButtonView.setOnAddClickListener { onAddToCartClickListener?.invoke() }
        addCartButtonView.setOnMinusClickListener { onMinusCartClickListener?.invoke() }
        priceBlockView.setOnDeliveryTagClickListener { onDeliveryTagClickListener?.invoke() }
        noSingleContainer.setOnClickListener(ItemClickListener { onNoSingleInfoClickListener?.invoke() })
        availableTimeContainer.setOnClickListener(SwitchClickListener({ onAvailableTimeClickListener?.invoke() }, 0))
        addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            val height = bottom - top
            if (height != oldBottom - oldTop) {
                onContentHeightChangedListener?.invoke(DensityUtils2.pxToDp(context, height.toFloat()))
            }
        }
    }

    private fun bind(data: ProductCardData) {
        val isUnavailable = data.availableStatus != 1 || data.isCartError
        setBackgroundColor(
            if (data.isFoodCardActive) ProductListColors.cardActiveBackground()
            else ThemeColors.cardBackground().toArgb()
        )

        productName.text = I18nService.translate(data.name)
        productName.setTextSize(TypedValue.COMPLEX_UNIT_SP, PriceTextSizes.nameTextSize(data.productNameFontSize))
        productName.setTextColor(
            if (isUnavailable) ThemeColors.disabledText().toArgb() else ThemeColors.primaryText().toArgb()
        )
        // 不可售时文字与图片变灰，卡片高亮时整体变淡，与列表卡片相同
        contentContainer.alpha = if (isUnavailable && data.isFoodCardActive) 0.4f else 1f
        showText(productDescription, data.description)
        productDescription.setTextColor(
            if (isUnavailable) ThemeColors.disabledText().toArgb() else ThemeColors.secondaryText().toArgb()
        )

        spuInfoTagView.bindSpuInfo(data)
        priceBlockView.bind(data, isUnavailable)

        val noSingle = data.noSingleInfo
        if (noSingle != null && noSingle.noSingle == 1 && noSingle.noSingleText.isNotBlank()) {
            noSingleText.text = noSingle.noSingleText
            noSingleContainer.visibility = VISIBLE
        } else {
            noSingleContainer.visibility = GONE
        }
        availableTimeContainer.visibility =
            if (data.availableStatus == 0 && showText(availableTime, data.availableTimeText)) VISIBLE else GONE
        showText(customizableText, data.customizableText)
        customizableText.setTextColor(
            if (isUnavailable) ThemeColors.disabledText().toArgb() else ThemeColors.tertiaryText().toArgb()
        )

        val imageUrl = data.pictures?.firstOrNull { it.isNotBlank() } ?: data.imageUrl
        if (!imageUrl.isNullOrBlank()) {
            productImage.visibility = VISIBLE
            productImage.alpha = if (isUnavailable) 0.5f else 1f
            val creator = Picasso.Z(context).K(imageUrl)
            creator.u()
            creator.k()
            creator.D(productImage)
        } else {
            productImage.visibility = GONE
        }

        addCartButtonView.updateState(data.spuCount, !isUnavailable)
    }

    /** 文本非空时显示并返回 true，否则隐藏。 */
    private fun showText(view: TextView, text: String?): Boolean {
        if (text.isNullOrBlank()) {
            view.visibility = GONE
            return false
        }
        view.text = text
        view.visibility = VISIBLE
        return true
    }
}
