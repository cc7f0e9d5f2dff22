/*
 * Builds one section footer by inflating a layout into this LinearLayout and theming its fold row,
 * divider and "no more" text once at construction. setFooterData then chooses, per section, what
 * is visible. The fold row and divider follow hasFold, and the no-more block follows
 * isLastSection, inside which dietary info is bound only when showDietaryInfo is set. Fold clicks
 * go straight to contentRow through setOnFoldClickListener. Dietary expand clicks are forwarded
 * through onDietaryInfoExpandClick, which is read at click time, so it may be assigned before or
 * after binding.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import com.sankuai.sailor.kmp.shop.ShopIds
import com.sankuai.sailor.kmp.shop.ShopLayouts
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.SectionFooterInfo
import com.sankuai.sailor.kmp.shop.android.component.productlist.theme.ProductListTextStyles
import com.sankuai.sailor.kmp.shop.android.component.productlist.view.DietaryInfoView
import com.sankuai.sailor.kmp.theme.ThemeColors
import com.sankuai.sailor.kmp.theme.ThemeTextSizes

/**
 * 统一 Section Footer 视图。
 *
 * 由 contentRow（展开/收起按钮）+ footerDivider + noMoreContainer（NoMore + DietaryInfo）组成。
 */
class ProductListFooterView(context: Context) : LinearLayout(context) {

    private val contentRow: LinearLayout
    private val foldText: TextView
    private val foldArrow: ImageView
    private val footerDivider: View
    private val noMoreContainer: LinearLayout
    private val dietaryInfoView: DietaryInfoView
    private val noMoreText: TextView

    /** 饮食信息展开/收起点击回调。 */
    var onDietaryInfoExpandClick: (() -> Unit)? = null

    init {
        // attachToRoot is true, so the layout's children become children of this view, and the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(ShopLayouts.section_footer, this, true)

        // The !! makes construction throw at once if the layout lacks any of these ids.
        contentRow = findViewById<LinearLayout>(ShopIds.content_row)!!
        foldText = findViewById<TextView>(ShopIds.fold_text)!!
        foldArrow = findViewById<ImageView>(ShopIds.fold_arrow)!!
        footerDivider = findViewById<View>(ShopIds.footer_divider)!!
        noMoreContainer = findViewById<LinearLayout>(ShopIds.no_more_container)!!
        dietaryInfoView = findViewById<DietaryInfoView>(ShopIds.dietary_info_view)!!
        noMoreText = findViewById<TextView>(ShopIds.no_more_text)!!

        foldText.setTextColor(ThemeColors.tertiaryText().toArgb())
        ProductListTextStyles.applyTypeface(foldText, ProductListTextStyles.defaultTypeface(), 0)
        foldArrow.setColorFilter(ThemeColors.tertiaryText().toArgb())
        footerDivider.setBackgroundColor(ThemeColors.dividerColor().toArgb())
        noMoreText.setTextColor(ThemeColors.tertiaryText().toArgb())
        ProductListTextStyles.applyTypeface(noMoreText, ProductListTextStyles.defaultTypeface(), 0)

        // Sizes are in sp, so both texts scale with the user's font-size setting.
        foldText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.captionSize().value)
        noMoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeTextSizes.captionSize().value)
    }

    fun setFooterData(info: SectionFooterInfo) {
        // 展开/收起行
        contentRow.visibility = if (info.hasFold) View.VISIBLE else View.GONE
        footerDivider.visibility = if (info.hasFold) View.VISIBLE else View.GONE

        if (info.hasFold) {
            // Only foldStatus 1 counts as expanded, which shows expandStatusText with the arrow
            // flipped 180°. Any other value, such as 0 or 2, shows foldStatusText with the arrow
            // at 0°.
            val isExpanded = info.foldStatus == 1
            foldText.text = if (isExpanded) info.expandStatusText else info.foldStatusText
            foldArrow.rotation = if (isExpanded) 180f else 0f
        }

        // NoMore（仅当前分类为末尾 Section 时显示）
        noMoreContainer.visibility = if (info.isLastSection) View.VISIBLE else View.GONE
        // The minimum height is reset on every bind, so the container sizes to its content.
        noMoreContainer.minimumHeight = 0
        // When this is not the last section, the text and dietary bindings keep their previous
        // values, but the container is hidden.
        if (info.isLastSection) {
            noMoreText.text = info.noMoreText
            if (info.showDietaryInfo) {
                dietaryInfoView.bindData(info.dietaryInfo, info.dietaryInfoExpand)
                dietaryInfoView.onExpandClick = { onDietaryInfoExpandClick?.invoke() }
            } else {
                // Binding null and dropping the click handler keeps a reused footer from showing
                // or reacting to another section's dietary info.
                dietaryInfoView.bindData(null, false)
                dietaryInfoView.onExpandClick = null
            }
        }
    }

    fun setOnFoldClickListener(listener: View.OnClickListener?) {
        contentRow.setOnClickListener(listener)
    }
}
