/*
 * Fills a product card's price block inflated from a layout: a main price, a struck-through
 * original price, a final price with an optional tag, and one promotion tag view that moves
 * between three slots. bind reads ProductCardData and sets sizes, colors and alpha according to
 * availability and final-price style. It then moves the original price and the tag into the right
 * parent. fitsOnOneLine and availableWidth decide whether the tag fits beside the main price, and
 * showInlineTag acts on that choice. When widths are not known yet, bind posts a
 * PriceBlockUpdateRunnable carrying the product id, and bindingTag holds the id of the latest
 * bind.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import com.sankuai.kmp.i18n.I18nService
import com.sankuai.sailor.kmp.shop.ShopIds
import com.sankuai.sailor.kmp.shop.ShopLayouts
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.PromotionTag
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.PriceTextSizes
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListColors
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListTextStyles
import com.sankuai.sailor.kmp.shop.android.component.productcard.view.SlantedStrikethroughTextView
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes
import com.sankuai.waimai.daltavo.util.DensityUtils2

/**
 * 价格块：价格文本、原价（斜线删除线 SlantedStrikethroughTextView）、最终价，以及价格优惠标签（PriceTagView）。
 *
 * 优惠标签位置：终到价样式时放在顶部；否则按主行剩余宽度放在主行内或主行下方。
 */
@Suppress("RestrictedApi")
class PriceBlockView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /** 绑定时记录的商品 id */
  var bindingTag = ""

  /**
   * All of these are looked up once in init. priceTagView and originPriceView change parents
   * during bind, so their current parent depends on the last bind.
   */
  private val priceText: TextView
  private val priceTagView: PriceTagView
  private val priceTagTopBlock: LinearLayout
  val priceTagInlineContainer: LinearLayout
  private val priceTagBelowBlock: LinearLayout
  private val primaryPriceRow: LinearLayout
  private val originPriceRow: LinearLayout
  private val originPriceView: SlantedStrikethroughTextView
  private val finalPriceContainer: LinearLayout
  private val finalPriceView: TextView
  private val finalPriceTag: TextView

  init {
    // attachToRoot is true, so the layout's views become children of this LinearLayout, and the
    // findViewById calls below search them.
    LayoutInflater.from(context).inflate(ShopLayouts.price_block, this, true)

    // Each !! throws if the id is missing from the inflated layout.
    priceText = findViewById<TextView>(ShopIds.product_price)!!
    priceTagView = findViewById<PriceTagView>(ShopIds.price_tag_view)!!
    priceTagTopBlock = findViewById<LinearLayout>(ShopIds.price_tag_block_top)!!
    priceTagInlineContainer = findViewById<LinearLayout>(ShopIds.price_tag_inline_container)!!
    priceTagBelowBlock = findViewById<LinearLayout>(ShopIds.price_tag_block_below)!!
    primaryPriceRow = findViewById<LinearLayout>(ShopIds.price_row_primary)!!
    originPriceRow = findViewById<LinearLayout>(ShopIds.origin_price_row)!!
    originPriceView = findViewById<SlantedStrikethroughTextView>(ShopIds.origin_price)!!
    finalPriceContainer = findViewById<LinearLayout>(ShopIds.final_price_container)!!
    finalPriceView = findViewById<TextView>(ShopIds.final_price)!!
    finalPriceTag = findViewById<TextView>(ShopIds.final_price_tag)!!

    // An angle of 0 degrees and a thickness of 2 px set the strike line once here; bind changes
    // only its color.
    originPriceView.lineAngleDeg = 0f
    originPriceView.lineThicknessPx = 2f

    // These are defaults. bind overrides the sizes of priceText and finalPriceView from the data,
    // while originPriceView and finalPriceTag keep these sizes.
    priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.mainPriceSize().value)
    originPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.subPriceSize().value)
    finalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.finalPriceSize().value)
    finalPriceTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.subPriceSize().value)

    ProductListTextStyles.applyTypeface(priceText, ProductListTextStyles.mediumTypeface(), Typeface.BOLD)
    ProductListTextStyles.applyTypeface(finalPriceView, ProductListTextStyles.mediumTypeface(), Typeface.BOLD)
    ProductListTextStyles.applyTypeface(finalPriceTag, ProductListTextStyles.defaultTypeface(), Typeface.NORMAL)
    ProductListTextStyles.applyTypeface(originPriceView, ProductListTextStyles.defaultTypeface(), Typeface.NORMAL)
  }

  /**
   * Moves the tag into the inline container or the below block and shows only that slot.
   * priceTagTopBlock is left alone, so callers hide it first, as bind does.
   */
  fun showInlineTag(show: Boolean) {
    if (show) {
      attachPriceTag(priceTagInlineContainer)
      priceTagInlineContainer.visibility = View.VISIBLE
      priceTagBelowBlock.visibility = View.GONE
    } else {
      attachPriceTag(priceTagBelowBlock)
      priceTagInlineContainer.visibility = View.GONE
      priceTagBelowBlock.visibility = View.VISIBLE
    }
  }

  /**
   * If the view already sits in target, only marginStart is updated, and only when it differs. The
   * method returns unchanged if the params are not MarginLayoutParams. Otherwise the view is added
   * at the end of target with WRAP_CONTENT LinearLayout params, for example with a 4 dp margin in
   * final-price style and 0 otherwise.
   */
  fun attachOriginPrice(target: ViewGroup, marginStartPx: Int) {
    val current = originPriceView.parent as? ViewGroup
    if (current == target) {
      val lp = originPriceView.layoutParams as? MarginLayoutParams ?: return
      if (lp.marginStart != marginStartPx) {
        lp.marginStart = marginStartPx
        originPriceView.layoutParams = lp
      }
      return
    }
    // The removal must come first, because addView throws IllegalStateException for a child that
    // still has a parent.
    current?.removeView(originPriceView)
    target.addView(originPriceView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
      marginStart = marginStartPx
    })
  }

  /**
   * Same reparenting pattern as attachOriginPrice but without a margin. The early return keeps
   * repeated binds from detaching and re-adding the tag.
   */
  fun attachPriceTag(target: ViewGroup) {
    val current = priceTagView.parent as? ViewGroup
    if (current == target) return
    current?.removeView(priceTagView)
    target.addView(
      priceTagView,
      ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    )
  }

  @Suppress("CyclomaticComplexMethod", "LongMethod")
  fun bind(data: ProductCardData, isVertical: Boolean) {
    bindingTag = data.id

    val priceStr = data.price
    val originPrice = data.originPrice
    val finalPrice = data.finalPrice
    // A product counts as available only when availableStatus is 1 and isCartError is false. For
    // example, status 1 with a cart error is treated as unavailable.
    val isUnavailable = !(data.availableStatus == 1 && !data.isCartError)
    val hasFinalPrice = !finalPrice.isNullOrBlank()

    // 字号：折扣价字号；终到价字号 + 颜色
    val discountFontSize = PriceTextSizes.discountPriceTextSize(data.discountPriceFontSize)
    priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, discountFontSize)

    val finalFontSize = PriceTextSizes.finalPriceTextSize(data.finalPriceFontSize)
    finalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalFontSize)
    val finalFontColor = PriceTextSizes.parseColor(data.finalPriceColor)

    val tagColor = ThemeColors.priceDefault().toArgb()
    val normalPriceColor = ThemeColors.disabledText().toArgb()
    val originPriceColor = ThemeColors.secondaryText().toArgb()

    val isFinalPriceStyle = data.useFinalPriceStyle
    val hasDiscount = data.isDiscountPrice
    // The order of the branches matters. Final-price style with an unavailable product takes the
    // disabled color even when discounted. Otherwise a discount takes the data color even when
    // unavailable, and that case is dimmed through alpha instead.
    val priceTextColor = when {
      isFinalPriceStyle && isUnavailable -> normalPriceColor
      hasDiscount -> ProductListColors.parseColorOrDefault(finalFontColor, data.priceColor)
      isUnavailable -> normalPriceColor
      else -> tagColor
    }
    priceText.text = I18nService.translate(priceStr)
    priceText.setTextColor(priceTextColor)

    // alpha: 终到价样式时恒 1（满不透明）；否则有折扣且不可用时 0.5
    priceText.alpha = if (!isFinalPriceStyle && hasDiscount && isUnavailable) 0.5f else 1f

    // A blank or null original price hides the view. Otherwise its text and strike line share one
    // color, which is the disabled color when unavailable.
    if (!originPrice.isNullOrBlank()) {
      originPriceView.text = I18nService.translate(originPrice)
      val originColor = if (isUnavailable) normalPriceColor else originPriceColor
      originPriceView.setTextColor(originColor)
      originPriceView.setStrikeLineColor(originColor)
      originPriceView.visibility = View.VISIBLE

      // Final-price style puts the original price inside the main row, 4 dp after the price, and
      // hides its separate row. Other styles move it back into originPriceRow.
      if (isFinalPriceStyle) {
        attachOriginPrice(primaryPriceRow, DensityUtils2.dpToPx(4f).toInt())
        originPriceRow.visibility = View.GONE
      } else {
        attachOriginPrice(originPriceRow, 0)
        originPriceRow.visibility = View.VISIBLE
      }
    } else {
      originPriceView.visibility = View.GONE
      // In final-price style, originPriceRow's visibility stays as the previous bind left it.
      if (!isFinalPriceStyle) {
        originPriceRow.visibility = View.GONE
      }
    }

    if (hasFinalPrice) {
      // hasFinalPrice already excludes null, so this !! cannot throw.
      finalPriceView.text = I18nService.translate(finalPrice!!)
      finalPriceView.setTextColor(finalFontColor)
      // alpha: 不可用时 0.4、可用时 1（满不透明）
      finalPriceView.alpha = if (isUnavailable) 0.4f else 1f

      val finalTagDto = data.finalPriceTag
      val tagText = finalTagDto?.text.orEmpty()
      // Unlike the prices, the tag text is shown without I18nService.translate. The tag takes the
      // final price's color and dimming.
      if (tagText.isNotBlank()) {
        finalPriceTag.text = tagText
        finalPriceTag.setTextColor(finalFontColor)
        finalPriceTag.alpha = if (isUnavailable) 0.4f else 1f
        finalPriceTag.visibility = View.VISIBLE
      } else {
        finalPriceTag.visibility = View.GONE
      }
      finalPriceContainer.visibility = View.VISIBLE
    } else {
      finalPriceContainer.visibility = View.GONE
    }

    // The discount and delivery DTOs are converted to PromotionTag so that hasPriceInfo,
    // PriceTagView and the width check can treat both alike.
    val inlineDataTag = data.discountTag?.let {
      PromotionTag(
        it.text,
        it.subText,
        it.icon,
        it.color,
        it.bgColor,
        it.fontFamily
      )
    }
    val deliveryDataTag = data.deliveryTag?.let {
      // The delivery tag has no subText.
      PromotionTag(it.text, null, it.icon, it.color, it.bgColor, it.fontFamily)
    }
    // A tag counts when any of its text, subText or icon is non-blank. The delivery tag has a null
    // subText, so it needs text or an icon.
    val hasSubsidy = hasPriceInfo(inlineDataTag)
    val hasDelivery = hasPriceInfo(deliveryDataTag)
    // With no tag, the view is detached and all three slots are hidden, so no empty space is
    // reserved.
    if (!hasSubsidy && !hasDelivery) {
      (priceTagView.parent as? ViewGroup)?.removeView(priceTagView)
      priceTagTopBlock.visibility = View.GONE
      priceTagInlineContainer.visibility = View.GONE
      priceTagBelowBlock.visibility = View.GONE
    } else {
      // The tag is bound before placement, so fitsOnOneLine measures its new content.
      priceTagView.bind(inlineDataTag, deliveryDataTag, data.price, isVertical)
      if (data.useFinalPriceStyle) {
        // 终到价样式：标签放顶部
        attachPriceTag(priceTagTopBlock)
        priceTagTopBlock.visibility = View.VISIBLE
        priceTagInlineContainer.visibility = View.GONE
        priceTagBelowBlock.visibility = View.GONE
      } else {
        // 标签放在主行内或主行下方，取决于主行剩余宽度
        priceTagTopBlock.visibility = View.GONE
        showInlineTag(fitsOnOneLine(inlineDataTag, deliveryDataTag, data))
        // 主行或价格文本尚未 layout：延迟再测宽度并重排
        val primaryLaidOut = primaryPriceRow.isLaidOut && primaryPriceRow.width > 0
        // When the row or price text has no width yet, the placement above rests on estimates. A
        // task is posted to re-check after layout. It carries the product id because a later bind
        // overwrites bindingTag before the task can run.
        if (!primaryLaidOut || priceText.width <= 0) {
          val boundProductId = data.id
          post(PriceBlockUpdateRunnable(boundProductId, this, inlineDataTag, deliveryDataTag, data))
        }
      }
    }
  }

  /** 主行 [primaryPriceRow] 剩余宽度能否容纳优惠标签 + 间距 */
  fun fitsOnOneLine(
    dataTag: PromotionTag?,
    deliveryTag: PromotionTag?,
    data: ProductCardData
  ): Boolean {
    // The row width comes from one of three sources: the real width, a screen-based estimate
    // before the first layout, or a fresh AT_MOST measure against the parent's width. The estimate
    // is also used when that parent width is 0.
    val row = primaryPriceRow
    // 行宽：实际宽度 → 未 layout 时估算 → 按父宽预测量（父宽为 0 时估算）
    val rowWidth: Float = when {
      row.width > 0 -> row.width.toFloat()
      !row.isLaidOut -> availableWidth(data)
      else -> {
        val availRowWidth = (row.parent as? View)?.width ?: width
        if (availRowWidth <= 0) {
          availableWidth(data)
        } else {
          row.measure(
            MeasureSpec.makeMeasureSpec(availRowWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
          )
          row.measuredWidth.toFloat()
        }
      }
    }
    // Without a usable width the tag goes below the main row.
    if (rowWidth <= 0f) return false

    // 标签宽度：估算值与实测宽度取较大者
    var tagWidth: Float = priceTagView.totalTagWidth(dataTag, deliveryTag)
    val measuredTagW = when {
      priceTagView.width > 0 -> priceTagView.width.toFloat()
      !priceTagView.isLaidOut -> 0f
      else -> {
        priceTagView.measure(
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        priceTagView.measuredWidth.toFloat()
      }
    }
    if (measuredTagW > 0f) tagWidth = maxOf(tagWidth, measuredTagW)
    if (tagWidth <= 0f) return false

    // The price width falls back to measuring the text with its Paint, so a never-laid-out price
    // still counts.
    val paddingH = (row.paddingStart + row.paddingEnd).toFloat()
    // 优先 [priceText] 实际宽度；宽度为 0 时用 Paint 测量文案
    val priceWidth = when {
      priceText.width > 0 -> priceText.width.toFloat()
      else -> {
        val t = priceText.text?.toString().orEmpty()
        if (t.isBlank()) 0f else priceText.paint.measureText(t)
      }
    }
    // For example, with a row of 600 px, padding of 20 px, a price of 200 px and 4 dp = 10.5 px,
    // 369.5 px remains. A 300 px tag goes inline, and a 380 px tag goes below.
    val available = rowWidth - paddingH - priceWidth - DensityUtils2.dpToPx(4f)
    return available >= tagWidth
  }

  /** 主行宽度估算（不依赖 view tree layout） */
  fun availableWidth(data: ProductCardData): Float {
    // For example, on a 1080 px screen at density 3: 1080 − 36 (12 dp) − 27 (9 dp) − 30 (10 dp) −
    // 339 (113 dp image) = 648 px. With neither pictures nor imageUrl, 119 dp = 357 px gives 630
    // px. Negative results are clamped to 0.
    val metrics = resources.displayMetrics
    val screenWidth = metrics.widthPixels
    val cardPadding = DensityUtils2.dpToPx(12f)
    val colGap = DensityUtils2.dpToPx(9f)
    val imageWidth = when {
      !data.pictures.isNullOrEmpty() -> DensityUtils2.dpToPx(113f)
      !data.imageUrl.isNullOrBlank() -> DensityUtils2.dpToPx(113f)
      else -> DensityUtils2.dpToPx(119f)
    }
    val rightRailReserve = DensityUtils2.dpToPx(10f)
    val contentWidth = screenWidth - cardPadding - colGap - rightRailReserve - imageWidth
    return contentWidth.coerceAtLeast(0f)
  }

  /**
   * 设置配送标签点击回调
   * @param listener 点击事件 lambda
   */
  fun setOnDeliveryTagClickListener(listener: (() -> Unit)?) {
    // The listener is passed straight to PriceTagView, and a null argument is forwarded as is.
    priceTagView.setOnDeliveryTagClickListener(listener)
  }

  companion object {
    /**
     * Text, subText and icon must all be blank (or null) for a non-null tag to count as empty.
     */
    fun hasPriceInfo(tag: PromotionTag?): Boolean =
      tag != null && !(tag.text.isNullOrBlank() && tag.subText.isNullOrBlank() && tag.icon.isNullOrBlank())
  }
}
