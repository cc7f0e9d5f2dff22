/*
 * Shows a product's dining-count tag, calorie text and health-info icons in one of two inflated
 * layouts. bind uses the column container when foodHealthyInfoList is non-empty and the row
 * container otherwise. It hides both containers when all three items are missing, and greys out
 * text and icons when the item isn't available. init caches every child once and applies the
 * shared typeface and label size, so bind only sets text, colors, alpha, visibility and icons.
 * loadIcon and applyTextColor are helpers shared by both modes.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import com.sankuai.sailor.kmp.shop.ShopIds
import com.sankuai.sailor.kmp.shop.ShopLayouts
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.ProductCardData
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListTextStyles
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes
import com.sankuai.waimai.daltavo.util.DensityUtils2
import com.squareup.picasso.Picasso

/**
 * 规格信息行
 *
 * 展示人次标签+热量+健康信息图标,两种布局模式:
 * - 竖排模式: 有健康信息时,使用服务信息列容器,并展示健康信息图标
 * - 横排模式: 无健康信息时,人次标签与热量同行,用分隔点分隔
 */
internal class SpuInfoTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // === 服务行(竖排模式) ===

    /** 服务信息列容器 */
    val serviceInfoColumn: LinearLayout

    /** 服务信息列-人次行 */
    val diningCountRow: LinearLayout

    /** 服务信息列-人次图标 */
    val diningIcon: ImageView

    /** 服务信息列-人次标签文本 */
    val diningCountTag: TextView

    /** 服务信息列-热量文本 */
    val calorieText: TextView

    /** 服务信息列-第一分隔点 */
    val splitPoint1: View

    /** 服务信息列-健康信息图标容器 */
    val healthyIconsContainer: LinearLayout

    // === 服务行(横排分隔符模式) ===

    /** 服务信息横排容器 */
    val serviceInfoRow: LinearLayout

    /** 服务信息横排-人次行 */
    val diningCountInline: LinearLayout

    /** 服务信息横排-人次图标 */
    val diningIconInline: ImageView

    /** 服务信息横排-人次标签文本 */
    val diningCountTagInline: TextView

    /** 服务信息横排-第二分隔点 */
    val splitPoint2: View

    /** 服务信息横排-热量文本 */
    val calorieTextInline: TextView

    init {
        LayoutInflater.from(context)
            .inflate(ShopLayouts.spu_info_tag, this, true)

        serviceInfoColumn = findViewById<LinearLayout>(ShopIds.service_info_column_container)!!
        diningCountRow = findViewById<LinearLayout>(ShopIds.dining_count_row)!!
        diningIcon = findViewById<ImageView>(ShopIds.dining_icon)!!
        diningCountTag = findViewById<TextView>(ShopIds.card_dining_count_tag)!!
        calorieText = findViewById<TextView>(ShopIds.calorie_text)!!
        splitPoint1 = findViewById<View>(ShopIds.split_point_1)!!
        healthyIconsContainer = findViewById<LinearLayout>(ShopIds.healthy_info_icons_container)!!

        serviceInfoRow = findViewById<LinearLayout>(ShopIds.service_info_row_container)!!
        diningCountInline = findViewById<LinearLayout>(ShopIds.dining_count_inline)!!
        diningIconInline = findViewById<ImageView>(ShopIds.dining_icon_inline)!!
        diningCountTagInline = findViewById<TextView>(ShopIds.card_dining_count_tag_inline)!!
        splitPoint2 = findViewById<View>(ShopIds.split_point_2)!!
        calorieTextInline = findViewById<TextView>(ShopIds.calorie_text_inline)!!

        // 统一文字字体与字号
        listOf(
            diningCountTag, calorieText,
            diningCountTagInline, calorieTextInline,
        ).forEach {
            // Font and size are set once here for all four labels; bind never changes them.
            ProductListTextStyles.applyTypeface(it, ProductListTextStyles.defaultTypeface(), 0)
            it.setTextSize(
                android.util.TypedValue.COMPLEX_UNIT_SP,
                ThemeTextSizes.labelSize().value,
            )
        }
    }

    /**
     * 根据人次标签、热量、健康信息的有无选择布局并渲染;三者都没有时整行隐藏。
     */
    fun bind(
        data: ProductCardData,
    ) {
        // The dining tag counts only with both a non-blank icon and non-blank text; for example,
        // text without an icon hides the dining row in either mode.
        val isDishNumVisible = data.cardDiningCountTag != null &&
            !data.cardDiningCountTag.icon.isBlank() && !data.cardDiningCountTag.text.isBlank()
        val isCalorieEmpty = data.calorie.isNullOrBlank()
        val isSelfServeEmpty = data.foodHealthyInfoList.isNullOrEmpty()
        // The item is greyed out if availableStatus is anything other than 1 or isCartError is
        // set.
        val isAvailable = data.availableStatus == AVAILABLE_STATUS_AVAILABLE && !data.isCartError

        // 人次、热量、健康信息都没有 → 整行隐藏
        if (!isDishNumVisible && isCalorieEmpty && isSelfServeEmpty) {
            // Both containers are hidden, but this view's own visibility is left unchanged.
            serviceInfoColumn.visibility = GONE
            serviceInfoRow.visibility = GONE
            return
        }

        // A non-empty health list alone selects column mode, whatever the dining tag and calorie
        // contain.
        if (!isSelfServeEmpty) {
            // === 有健康信息 → 竖排模式 ===
            serviceInfoColumn.visibility = VISIBLE
            serviceInfoRow.visibility = GONE

            val diningTag = data.cardDiningCountTag
            if (isDishNumVisible && diningTag != null) {
                diningCountRow.visibility = VISIBLE
                loadIcon(diningIcon, diningTag.icon)
                diningCountTag.text = diningTag.text
                applyTextColor(diningCountTag, isAvailable)
                // Alpha is set both ways on each bind, so an earlier greyed-out state doesn't
                // carry over.
                diningIcon.alpha = if (isAvailable) 1f else DISABLED_ALPHA
            } else {
                diningCountRow.visibility = GONE
            }

            // 热量文本
            if (!isCalorieEmpty) {
                calorieText.text = data.calorie
                calorieText.visibility = VISIBLE
                applyTextColor(calorieText, isAvailable)
            } else {
                calorieText.visibility = GONE
            }

            // Inside this branch the health list is never empty, so the first dot simply follows
            // whether calorie text is present.
            splitPoint1.visibility = if (!isCalorieEmpty && !isSelfServeEmpty) VISIBLE else GONE

            // 健康信息图标
            healthyIconsContainer.removeAllViews()
            // The container was cleared just above, so rebinding doesn't pile up icons. Each new
            // icon is 14dp square with a 4dp end margin except the last; three icons get margins
            // after the first two only.
            data.foodHealthyInfoList?.forEachIndexed { index, info ->
                val iconView = ImageView(context)
                val size = DensityUtils2.dp2px(14f).toInt()
                val params = LinearLayout.LayoutParams(size, size)
                params.marginEnd = if (index < data.foodHealthyInfoList!!.size - 1) {
                    DensityUtils2.dp2px(4f).toInt()
                } else {
                    0
                }
                iconView.layoutParams = params
                loadIcon(iconView, info.icon)
                // Health icons use the same half-opacity rule as the dining icon when the item
                // isn't available.
                iconView.alpha = if (isAvailable) 1f else DISABLED_ALPHA
                healthyIconsContainer.addView(iconView)
            }
            healthyIconsContainer.visibility = VISIBLE
        } else {
            // === 无健康信息 → 横排模式 ===
            serviceInfoColumn.visibility = GONE
            serviceInfoRow.visibility = VISIBLE

            val diningTag = data.cardDiningCountTag
            if (isDishNumVisible && diningTag != null) {
                diningCountInline.visibility = VISIBLE
                loadIcon(diningIconInline, diningTag.icon)
                diningCountTagInline.text = diningTag.text
                applyTextColor(diningCountTagInline, isAvailable)
                diningIconInline.alpha = if (isAvailable) 1f else DISABLED_ALPHA
            } else {
                diningCountInline.visibility = GONE
            }

            // The dot between the dining tag and calorie shows only when both are present; calorie
            // alone shows just calorieTextInline with no leading dot.
            splitPoint2.visibility = if (isDishNumVisible && !isCalorieEmpty) VISIBLE else GONE

            if (!isCalorieEmpty) {
                calorieTextInline.text = data.calorie
                calorieTextInline.visibility = VISIBLE
                applyTextColor(calorieTextInline, isAvailable)
            } else {
                calorieTextInline.visibility = GONE
            }
        }
    }

    /**
     * Requests the image through Picasso only for a non-blank URL. A blank or null URL makes the
     * ImageView GONE, and this method never sets it back to VISIBLE.
     */
    fun loadIcon(iv: ImageView, icon: String?) {
        if (!icon.isNullOrBlank()) {
            val request = Picasso.Z(context).K(icon)
            request.u()
            request.k()
            request.D(iv)
        } else {
            iv.visibility = GONE
        }
    }

    companion object {
        /** 可用状态值 */
        private const val AVAILABLE_STATUS_AVAILABLE = 1

        /** 不可用/置灰状态透明度 */
        private const val DISABLED_ALPHA = 0.5f

        /** 根据可用性调整文字颜色 */
        fun applyTextColor(tv: TextView, available: Boolean) {
            // Available items use the theme secondary text color and others the disabled color. It
            // is called on every bind, so a color from an earlier bind is overwritten.
            tv.setTextColor(
                if (available) ThemeColors.secondaryText().toArgb()
                else ThemeColors.disabledText().toArgb(),
            )
        }
    }
}
