/*
 * Builds a section header in code as a vertical LinearLayout with a title and an optional
 * subtitle, using theme colors and sizes. setHeaderData puts categoryName into the title and shows
 * the subtitle only when the description is non-empty.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.HeaderData
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListTextStyles
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes
import com.sankuai.waimai.daltavo.util.DensityUtils2

/**
 * 统一 Section Header 视图。
 * 显示 categoryName + description。
 */
class ProductListHeaderView(context: Context) : LinearLayout(context) {

    private val titleView: TextView
    private val subtitleView: TextView

    init {
        orientation = VERTICAL
        // The header spans the parent's width and wraps its height, though a parent may replace
        // these params when it adds the view.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setBackgroundColor(ThemeColors.backgroundColor().toArgb())
        // Relative padding is 12dp start, 16dp top, 16dp end and 0 bottom, so start and end swap
        // in right-to-left layouts.
        setPaddingRelative(
            DensityUtils2.dp2px(12f).toInt(),
            DensityUtils2.dp2px(16f).toInt(),
            DensityUtils2.dp2px(16f).toInt(),
            0
        )

        titleView = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.titleSize().value)
            setTextColor(ThemeColors.primaryText().toArgb())
            ProductListTextStyles.applyTypeface(this, ProductListTextStyles.mediumTypeface(), 1)
            // Long category names are capped at two lines.
            maxLines = 2
            gravity = Gravity.START
        }
        addView(titleView)

        subtitleView = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Leaves a 1dp gap between title and subtitle.
                topMargin = DensityUtils2.dp2px(1f).toInt()
            }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.captionSize().value)
            setTextColor(ThemeColors.secondaryText().toArgb())
            ProductListTextStyles.applyTypeface(this, ProductListTextStyles.defaultTypeface(), 0)
            gravity = Gravity.START
            // The subtitle starts hidden, so a header without a description leaves no empty line.
            visibility = GONE
        }
        addView(subtitleView)
    }

    fun setHeaderData(info: HeaderData) {
        titleView.text = info.categoryName
        // A whitespace-only description is still non-empty and is shown. An empty one hides the
        // view but leaves its old text in place.
        if (info.description.isNotEmpty()) {
            subtitleView.text = info.description
            subtitleView.visibility = VISIBLE
        } else {
            subtitleView.visibility = GONE
        }
    }
}
