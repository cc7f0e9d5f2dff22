/*
 * Shows a row of supplementary product facts: an optional calorie text, a separator view, and a
 * strip of health-info icons loaded from URLs. The init block inflates the layout and applies a
 * fixed typeface, text size and separator color once; bindSpuInfo then sets the content, colors
 * and visibility for each product. The icon strip is cleared and rebuilt on every bind that
 * reaches it, so repeated binds do not stack icons.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card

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
import com.sankuai.sailor.kmp.shop.android.component.productcard.model.ProductCardData
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListTextStyles
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes
import com.sankuai.waimai.daltavo.util.DensityUtils2

import com.squareup.picasso.Picasso

class SpuInfoTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val supplementInfoRow: LinearLayout
    val calorieText: TextView
    val splitPoint: View
    val healthyInfoIconsContainer: LinearLayout

    init {
        LayoutInflater.from(context).inflate(ShopLayouts.productcard_spu_info_tag, this, true)
        supplementInfoRow = findViewById<LinearLayout>(ShopIds.supplement_info_row)!!
        calorieText = findViewById<TextView>(ShopIds.calorie_text)!!
        splitPoint = findViewById<View>(ShopIds.split_point)!!
        healthyInfoIconsContainer = findViewById<LinearLayout>(ShopIds.healthy_info_icons_container)!!
        ProductListTextStyles.applyTypeface(calorieText, ProductListTextStyles.defaultTypeface(), 0)
        calorieText.textSize = ThemeTextSizes.labelSize().value
        splitPoint.setBackgroundColor(ThemeColors.disabledText().toArgb())
    }

    /**
     * The whole row hides when both the calorie text and the health list are empty.
     */
    fun bindSpuInfo(data: ProductCardData) {
        val isCalorieEmpty = data.calorie.isNullOrBlank()
        val isFoodHealthyInfoListEmpty = data.foodHealthyInfoList.isNullOrEmpty()
        // Availability needs availableStatus equal to 1 and no cart error; otherwise the calorie
        // text uses the disabled color and the icons drop to half alpha.
        val isAvailable = (data.availableStatus == 1) && !data.isCartError

        // This early return skips clearing the icon container, but the hidden row also hides any
        // icons left in it.
        if (isCalorieEmpty && isFoodHealthyInfoListEmpty) {
            supplementInfoRow.visibility = GONE
            return
        }
        supplementInfoRow.visibility = VISIBLE

        // 设置卡路里
        if (!isCalorieEmpty) {
            calorieText.text = data.calorie
            calorieText.setTextColor(
                if (isAvailable) ThemeColors.secondaryText().toArgb()
                else ThemeColors.disabledText().toArgb()
            )
            calorieText.visibility = VISIBLE
        } else {
            calorieText.visibility = GONE
        }

        // 设置分割点显示/隐藏
        splitPoint.visibility = if (isCalorieEmpty || isFoodHealthyInfoListEmpty) GONE else VISIBLE

        // 设置健康信息图标
        healthyInfoIconsContainer.removeAllViews()
        // An empty or null list hides the container, which has already been cleared above.
        val filteredList = data.foodHealthyInfoList
        if (filteredList.isNullOrEmpty()) {
            healthyInfoIconsContainer.visibility = GONE
            return
        }
        val iconPx = DensityUtils2.dp2px(14f).toInt()
        val spacingPx = DensityUtils2.dp2px(4f).toInt()
        filteredList.forEachIndexed { index, info ->
            val icon = ImageView(context)
            val lp = LinearLayout.LayoutParams(iconPx, iconPx)
            // Only the last icon drops its trailing margin: with three icons the first two get the
            // 4dp spacing and the third gets 0.
            lp.marginEnd = if (index < filteredList.size - 1) spacingPx else 0
            icon.layoutParams = lp
            val imgUrl = info.icon
            if (!imgUrl.isNullOrBlank()) {
                val creator = Picasso.Z(context).K(imgUrl)
                creator.u()
                creator.k()
                creator.D(icon)
            } else {
                // An icon without a URL is still added but set to GONE, so it takes no space; the
                // icon before it keeps its spacing even if it ends up as the last visible one.
                icon.visibility = GONE
            }
            icon.alpha = if (isAvailable) 1.0f else 0.5f
            healthyInfoIconsContainer.addView(icon)
        }
        healthyInfoIconsContainer.visibility = VISIBLE
    }

}
