/*
 * Renders one product-list card as classic Android views. The constructor inflates the card layout
 * into this FrameLayout once and caches the children. Each setProductData call then restyles them
 * from a ProductCardData. A single unavailability flag drives disabled colours, dimming and
 * whether adding is allowed. setupRightColumnByHasPicture resizes the right column for the image
 * or no-image case, while SpuInfoTagView, PriceBlockView and AddCartButtonView get their share of
 * the data through bind and updateState. Click callbacks are attached separately through the
 * setter methods, and binding does not replace them.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.ui.graphics.toArgb

import com.sankuai.sailor.kmp.shop.ShopDrawables
import com.sankuai.sailor.kmp.shop.ShopIds
import com.sankuai.sailor.kmp.shop.ShopLayouts
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.PriceTextSizes
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListColors
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListTextStyles
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes
import com.sankuai.waimai.daltavo.util.DensityUtils2
import com.squareup.picasso.Picasso

/**
 * 商品卡片 View
 *
 * 核心逻辑：
 * - isUnavailable = !(availableStatus == 1 && !cartError)
 */
class ProductCardView(context: Context) : FrameLayout(context) {

    private val cardRoot: LinearLayout
    private val contentContainer: LinearLayout
    private val productImage: ImageView
    private val productName: TextView
    private val productDescription: TextView
    private val recommendTagContainer: LinearLayout
    private val recommendTagIcon: ImageView
    private val recommendTagText: TextView

    // 细分 Composite 子模块
    private val spuInfoTagView: SpuInfoTagView
    private val saleCountTag: TextView
    private val priceBlockView: PriceBlockView

    private val noSingleContainer: LinearLayout
    private val noSingleText: TextView
    private val availableTimeContainer: View
    private val availableTime: TextView
    private val customizableText: TextView
    private val addToCartButtonView: AddCartButtonView

    /**
     * Hidden in init and never touched by setProductData, so only setBottomDividerVisible decides
     * whether a card shows it.
     */
    private val bottomDivider: View

    // 布局区域 View 引用（用于 setupRightColumnByHasPicture）
    private val rightColumnContainer: LinearLayout
    private val rightTopContainer: FrameLayout
    /**
     * Wraps the product image and is set to GONE when the product has no picture.
     */
    private val productImageCard: View

    // 当前商品 key，用于判断是否为同一商品
    private var currentProductKey: String = ""
    // 当前商品数量，用于判断数量是否变化
    private var currentProductCount: Int = 0

    init {
        // attachToRoot is true, so the layout's views become children of this card and the lookups
        // below can find them. Each !! throws a NullPointerException during construction if an id
        // is missing from the layout.
        LayoutInflater.from(context).inflate(
            ShopLayouts.product_card_item, this, true
        )

        cardRoot = findViewById<LinearLayout>(ShopIds.card_root)!!
        contentContainer = findViewById<LinearLayout>(ShopIds.content_container)!!
        productImage = findViewById<ImageView>(ShopIds.product_image)!!
        productName = findViewById<TextView>(ShopIds.product_name)!!
        productDescription = findViewById<TextView>(ShopIds.product_description)!!
        ProductListTextStyles.applyTypeface(productName, ProductListTextStyles.mediumTypeface(), 1)
        recommendTagContainer = findViewById<LinearLayout>(ShopIds.recommend_tag_container)!!
        recommendTagIcon = findViewById<ImageView>(ShopIds.recommend_tag_icon)!!
        recommendTagText = findViewById<TextView>(ShopIds.recommend_tag_text)!!
        ProductListTextStyles.applyTypeface(recommendTagText, ProductListTextStyles.defaultTypeface(), 0)
        spuInfoTagView = findViewById<SpuInfoTagView>(ShopIds.spu_info_tag_view)!!
        saleCountTag = findViewById<TextView>(ShopIds.sale_count_tag)!!
        priceBlockView = findViewById<PriceBlockView>(ShopIds.price_block_view)!!
        ProductListTextStyles.applyTypeface(productDescription, ProductListTextStyles.defaultTypeface(), 0)
        ProductListTextStyles.applyTypeface(saleCountTag, ProductListTextStyles.defaultTypeface(), 0)
        noSingleContainer = findViewById<LinearLayout>(ShopIds.no_single_container)!!
        noSingleText = findViewById<TextView>(ShopIds.no_single_text)!!
        availableTimeContainer = findViewById<View>(ShopIds.available_time_container)!!
        availableTime = findViewById<TextView>(ShopIds.available_time)!!
        customizableText = findViewById<TextView>(ShopIds.customizable_text)!!
        ProductListTextStyles.applyTypeface(noSingleText, ProductListTextStyles.defaultTypeface(), 0)
        ProductListTextStyles.applyTypeface(availableTime, ProductListTextStyles.defaultTypeface(), 0)
        ProductListTextStyles.applyTypeface(customizableText, ProductListTextStyles.defaultTypeface(), 0)
        addToCartButtonView = findViewById<AddCartButtonView>(ShopIds.add_to_cart_button_view)!!
        rightColumnContainer = findViewById<LinearLayout>(ShopIds.right_column_container)!!
        rightTopContainer = findViewById<FrameLayout>(ShopIds.right_top_container)!!
        productImageCard = findViewById<View>(ShopIds.product_image_card)!!
        bottomDivider = findViewById<View>(ShopIds.bottom_divider)!!

        // 应用动态字号
        productName.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.titleSize().value.toFloat())
        productDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.bodySize().value.toFloat())
        recommendTagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.labelSize().value.toFloat())
        saleCountTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.bodySize().value.toFloat())
        noSingleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.captionSize().value.toFloat())
        availableTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.captionSize().value.toFloat())
        customizableText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.captionSize().value.toFloat())

        // Background colours come from the theme once here. Per-bind colours are applied in
        // setProductData.
        productImage.setBackgroundColor(ThemeColors.imageBackground().toArgb())
        // The divider starts hidden, and only setBottomDividerVisible can show it later.
        bottomDivider.setBackgroundColor(ThemeColors.dividerColor().toArgb())
        bottomDivider.visibility = View.GONE
    }

    /**
     * Binds one product and can be called again on a reused card. isUnavailable is false only when
     * availableStatus is 1 and isCartError is false. For example, status 1 with a cart error gives
     * unavailable, and status 0 gives unavailable whatever the cart state.
     */
    fun setProductData(product: ProductCardData) {
        // isCountChanged is true only when the same id is bound again with a different spuCount.
        // For example, id A with count 2 and then A with 3 gives true, while switching to id B
        // gives false whatever the counts.
        val isSameProduct = currentProductKey == product.id
        // 同一商品且数量发生变化
        val isCountChanged = isSameProduct && currentProductCount != product.spuCount
        // These are stored before the rest of the bind, so the next call compares against this
        // product.
        currentProductKey = product.id
        currentProductCount = product.spuCount

        // 判断商品是否不可售
        val isUnavailable = !(product.availableStatus == 1 && !product.isCartError)

        // 判断是否有图
        val hasImage = if (!product.pictures.isNullOrEmpty()) {
            // A non-empty pictures list counts as having an image even if imageUrl is blank.
            // Otherwise only a non-blank imageUrl does.
            true
        } else {
            !product.imageUrl.isNullOrBlank()
        }

        // ① 卡片背景色
        val bgColor = if (product.isFoodCardActive) {
            ProductListColors.cardActiveBackground()
        } else {
            ThemeColors.cardBackground().toArgb()
        }
        // Next, contentContainer drops to alpha 0.4 only when the product is unavailable and the
        // card is active. An unavailable inactive card keeps alpha 1 and relies on disabled
        // colours and 0.5 alphas instead.
        cardRoot.setBackgroundColor(bgColor)

        // ② 不可售且卡片高亮时：整体透明度 0.4
        contentContainer.alpha = if (isUnavailable && product.isFoodCardActive) 0.4f else 1f

        // ③ 商品名称 + 描述
        val name = product.name
        val nameFontSize = product.productNameFontSize
        val nameTextSize = PriceTextSizes.nameTextSize(nameFontSize)
        // This per-product size overrides the title size set in init. It must be applied before
        // the measureText call below, so the one-or-two-line estimate uses the size actually
        // shown.
        productName.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameTextSize)
        productName.text = name
        productName.setTextColor(
            if (isUnavailable) ThemeColors.disabledText().toArgb()
            else ThemeColors.primaryText().toArgb()
        )

        // 描述文本（从字段获取）
        val desc = product.description
        if (!desc.isNullOrBlank()) {
            productDescription.text = desc
            productDescription.setTextColor(
                if (isUnavailable) ThemeColors.disabledText().toArgb()
                else ThemeColors.secondaryText().toArgb()
            )
            // 可用总行数：有健康信息且有就餐人数标签时为 6，否则为 5
            val hasFoodHealthyInfo = !product.foodHealthyInfoList.isNullOrEmpty() &&
                product.cardDiningCountTag != null
            val maxDescLines = if (hasFoodHealthyInfo) 6 else 5
            // 标题区占行：推荐标签 1 行 + 商品名 1~2 行
            val availableWidth = resources.displayMetrics.widthPixels -
                DensityUtils2.dpToPx(144f)
            // Title lines are estimated, not measured from layout. One line is added for a
            // recommend tag, then 2 if the name's single-line width exceeds availableWidth, else
            // 1. For example, if the screen is 1080 px and the 144 offset converts to 432 px, a
            // name wider than 648 px counts as two lines.
            val titleLineCount = (if (product.recommendTag != null) 1 else 0) +
                (if (productName.paint.measureText(name) > availableWidth) 2 else 1)
            // 底部标签区占行
            val diningCountTag = product.cardDiningCountTag
            // A dining tag counts only when it is present and both its text and icon are
            // non-blank. This is stricter than the check for the 6-line budget above, which only
            // needs the tag to be non-null.
            val hasDiningCountTag = diningCountTag != null &&
                !diningCountTag.text.isBlank() && !diningCountTag.icon.isBlank()
            val noFoodHealthyInfo = product.foodHealthyInfoList.isNullOrEmpty()
            val noBottomTagText = product.calorie.isNullOrBlank()
            // A valid dining tag takes 1 line, or 2 when healthy info is also present. Without it,
            // 1 line is taken if either healthy info or a calorie text exists, else 0.
            val bottomLineCount = if (hasDiningCountTag) {
                if (noFoodHealthyInfo) 1 else 2
            } else if (noFoodHealthyInfo && noBottomTagText) {
                0
            } else {
                1
            }
            // 销量标签另占 1 行
            val usedLines = titleLineCount + bottomLineCount +
                (if (product.saleCountTag != null) 1 else 0)
            // The remaining lines are clamped to 0..3. For example, budget 6 with a recommend tag,
            // a long name, a dining tag plus healthy info, and a sale tag gives 6-(3+2+1)=0 lines.
            // Budget 5 with a short name and nothing else gives 5-1=4, which is capped to 3.
            productDescription.maxLines = (maxDescLines - usedLines).coerceAtMost(3).coerceAtLeast(0)
            productDescription.visibility = View.VISIBLE
        } else {
            // With no description there is no line budgeting, and maxLines keeps its previous
            // value while hidden.
            productDescription.visibility = View.GONE
        }

        // ④ 图片
        val imageUrl = if (hasImage) {
            // imageUrl wins whenever it is non-null. The first picture is used only when imageUrl
            // is null.
            product.imageUrl ?: product.pictures?.firstOrNull()
        } else {
            null
        }

        if (imageUrl.isNullOrBlank()) {
            // A null or blank URL shows the default placeholder drawable directly.
            productImage.setImageResource(ShopDrawables.ic_shop_default_placeholder)
        } else {
            Picasso.Z(context).K(imageUrl).apply {
                X(ShopDrawables.ic_shop_default_placeholder)
                r(ShopDrawables.ic_shop_default_error)
                u()
                j()
                D(productImage)
            }
            // The 0.5 dimming is set only on this branch, after the request chain is built.
            productImage.alpha = if (isUnavailable) 0.5f else 1f
        }

        // ⑤ 右侧图片列布局自适应
        setupRightColumnByHasPicture(hasImage)

        // ⑥ 推荐标签
        val recommendTag = product.recommendTag
        if (recommendTag != null) {
            recommendTagText.text = recommendTag.text
            recommendTagText.setTextColor(
                if (!recommendTag.color.isNullOrBlank()) {
                    // A non-blank tag colour string goes through parseColorOrDefault with the
                    // theme tag colour passed as the fallback. A blank or null string uses the
                    // theme colour directly.
                    ProductListColors.parseColorOrDefault(ThemeColors.tagTextColor().toArgb(), recommendTag.color)
                } else {
                    ThemeColors.tagTextColor().toArgb()
                }
            )
            // tagIcon 加载
            val iconUrl = recommendTag.icon
            if (!iconUrl.isNullOrBlank()) {
                // The icon view is shown only for a non-blank icon URL, so a text-only tag
                // collapses the icon slot.
                recommendTagIcon.visibility = View.VISIBLE
                Picasso.Z(context).K(iconUrl).apply {
                    u()
                    k()
                    D(recommendTagIcon)
                }
            } else {
                recommendTagIcon.visibility = View.GONE
            }
            recommendTagContainer.visibility = View.VISIBLE
            // Only the tag container is dimmed here. The name and description express
            // unavailability through disabledText colour.
            recommendTagContainer.alpha = if (isUnavailable) 0.5f else 1f
        } else {
            recommendTagContainer.visibility = View.GONE
        }

        // ⑦ SPU 信息标签 Composite
        spuInfoTagView.bind(product)

        // ⑧ 价格 Composite
        priceBlockView.bind(product, isUnavailable)

        // ⑩ 销量标签
        if (product.saleCountTag != null) {
            // The presence of saleCountTag also reserved one line in the description budget above.
            saleCountTag.text = product.saleCountTag
            saleCountTag.setTextColor(
                if (isUnavailable) ThemeColors.disabledText().toArgb()
                else ThemeColors.secondaryText().toArgb()
            )
            saleCountTag.visibility = View.VISIBLE
        } else {
            saleCountTag.visibility = View.GONE
        }

        // ⑪ 不可单点提示
        val noSingleInfo = product.noSingleInfo
        // Shown only when noSingle equals 1. Its text colour is always secondaryText, whether or
        // not the product is available.
        if (noSingleInfo != null && noSingleInfo.noSingle == 1) {
            noSingleText.text = noSingleInfo.noSingleText
            noSingleText.setTextColor(ThemeColors.secondaryText().toArgb())
            noSingleContainer.visibility = View.VISIBLE
        } else {
            noSingleContainer.visibility = View.GONE
        }

        // ⑫ 可配菜文本
        if (!product.customizableText.isNullOrBlank()) {
            // Uses tertiaryText when available and disabledText otherwise. Its top margin is set
            // separately in setupRightColumnByHasPicture.
            customizableText.text = product.customizableText
            customizableText.setTextColor(
                if (isUnavailable) ThemeColors.disabledText().toArgb()
                else ThemeColors.tertiaryText().toArgb()
            )
            customizableText.visibility = View.VISIBLE
        } else {
            customizableText.visibility = View.GONE
        }

        // ⑬ 可售时间
        if (!product.availableTimeText.isNullOrBlank() &&
            product.availableStatus == 0
        ) {
            // This requires availableStatus 0, which always makes isUnavailable true. The time
            // text is still painted in secondaryText rather than the disabled colour.
            availableTime.text = product.availableTimeText
            availableTime.setTextColor(ThemeColors.secondaryText().toArgb())
            availableTimeContainer.visibility = View.VISIBLE
        } else {
            availableTimeContainer.visibility = View.GONE
        }

        // ⑭ 加号/减号/数量
        val canAdd = !product.isCartError && product.availableStatus == 1
        // canAdd is the same condition as the negation of isUnavailable. isCountChanged lets the
        // button view tell a count change on the same product from a fresh bind.
        addToCartButtonView.updateState(
            product.spuCount,
            canAdd,
            isCountChanged
        )
    }

    // ========== setupRightColumnByHasPicture ==========

    /**
     * 根据是否有图片，重新定位右侧图片列内部布局
     *
     * 有图 (hasImage=true)：
     *   - rightColumnContainer: gravity=center_horizontal, width=113, height=wrap_content
     *   - rightTopContainer: width=113, height=113
     *   - productImageCard: visible
     *   - customizableText marginTop=5
     *
     * 无图 (hasImage=false)：
     *   - rightColumnContainer: gravity=center, width=119, height=match_parent
     *   - rightTopContainer: width=119, height=50
     *   - productImageCard: gone
     *   - customizableText marginTop=-5
     */
    private fun setupRightColumnByHasPicture(hasImage: Boolean) {
        // imgSize113 and imgHeight113 convert the same 113 value. All four sizes are recomputed on
        // every bind.
        val imgSize113 = DensityUtils2.dpToPx(113f).toInt()
        val noImgSize119 = DensityUtils2.dpToPx(119f).toInt()
        val noImgHeight50 = DensityUtils2.dpToPx(50f).toInt()
        val imgHeight113 = DensityUtils2.dpToPx(113f).toInt()

        // 右侧容器
        val rcParams = rightColumnContainer.layoutParams
        // Sizes are written only when the parent gives LinearLayout params. Reassigning the params
        // afterwards makes Android request a new layout pass either way.
        if (rcParams is LinearLayout.LayoutParams) {
            rcParams.width = if (hasImage) imgSize113 else noImgSize119
            rcParams.height = if (hasImage) LinearLayout.LayoutParams.WRAP_CONTENT
                              else LinearLayout.LayoutParams.MATCH_PARENT
        }
        rightColumnContainer.layoutParams = rcParams
        // With an image, children are centred horizontally under the picture. Without one, they
        // are centred in both directions in the full-height column.
        rightColumnContainer.gravity = if (hasImage) Gravity.CENTER_HORIZONTAL
                                       else Gravity.CENTER

        // 右侧 Top
        val rtParams = rightTopContainer.layoutParams
        if (rtParams is LinearLayout.LayoutParams) {
            rtParams.width = if (hasImage) imgSize113 else noImgSize119
            // Without an image, the top area shrinks to a 50-high strip instead of the 113 square.
            rtParams.height = if (hasImage) imgHeight113 else noImgHeight50
        }
        rightTopContainer.layoutParams = rtParams

        // 图片
        productImageCard.visibility = if (hasImage) View.VISIBLE else View.GONE

        // customizableText marginTop
        val ctParams = customizableText.layoutParams
        // The margin is changed on the existing params object. The negative value without an image
        // pulls the customizable text up toward the shorter top area.
        if (ctParams is ViewGroup.MarginLayoutParams) {
            ctParams.topMargin = DensityUtils2.dpToPx(if (hasImage) 5f else -5f).toInt()
        }
    }

    /**
     * 设置底部分割线是否可见
     */
    fun setBottomDividerVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden divider takes no height.
        bottomDivider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnCardClickListener(listener: (() -> Unit)?) {
        // A wrapper object is always passed, so Android marks the card clickable even when
        // listener is null. Each call replaces the previous listener.
        this.setOnClickListener(CallbackClickListener(listener))
    }

    fun setOnAddToCartClickListener(listener: (() -> Unit)?) {
        // Forwarded to the button view, which owns the plus and minus controls.
        addToCartButtonView.setOnAddClickListener(listener)
    }

    fun setOnMinusCartClickListener(listener: (() -> Unit)?) {
        addToCartButtonView.setOnMinusClickListener(listener)
    }

    fun setOnDeliveryTagClickListener(listener: (() -> Unit)?) {
        priceBlockView.setOnDeliveryTagClickListener(listener)
    }

    fun setOnNoSingleInfoClickListener(listener: (() -> Unit)?) {
        // The whole no-single container is the click target, not just its text. A non-null wrapper
        // makes it clickable even for a null listener.
        noSingleContainer.setOnClickListener(FunctionClickListener(listener))
    }

    fun setOnAvailableTimeClickListener(listener: (() -> Unit)?) {
        availableTimeContainer.setOnClickListener(FunctionClickListener(listener))
    }
}
