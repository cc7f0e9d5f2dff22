/*
 * Shows a collapsible dietary-information block whose expanded state belongs to the caller. A tap
 * on the title row only invokes onExpandClick. The view does not toggle itself, so the caller must
 * call bindData again with the new expand flag. bindData rebuilds the detail rows from scratch on
 * every call.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sankuai.sailor.kmp.shop.ShopIds
import com.sankuai.sailor.kmp.shop.ShopLayouts
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.DietaryInfoData
import com.sankuai.waimai.daltavo.util.DensityUtils2
import com.squareup.picasso.Picasso

/**
 * 饮食信息：标题行（点击展开/收起）与展开后的明细列表，每条明细为图标加说明。
 */
class DietaryInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /** 标题行点击回调 */
    var onExpandClick: (() -> Unit)? = null

    private val titleRow: LinearLayout
    private val title: TextView
    private val arrow: ImageView
    private val detailsContainer: LinearLayout

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(ShopLayouts.dietary_info, this, true)
        titleRow = findViewById<LinearLayout>(ShopIds.dietary_title_row)!!
        title = findViewById<TextView>(ShopIds.dietary_title)!!
        arrow = findViewById<ImageView>(ShopIds.dietary_arrow)!!
        detailsContainer = findViewById<LinearLayout>(ShopIds.dietary_details_container)!!
        titleRow.setOnClickListener { onExpandClick?.invoke() }
    }

    /** info 为 null 时整块隐藏；expand 为 true 时显示明细，箭头朝上。 */
    fun bindData(info: DietaryInfoData?, expand: Boolean) {
        // Clearing first keeps repeated binds from stacking rows, and also empties the list when
        // info is null or the block is collapsed.
        detailsContainer.removeAllViews()
        if (info == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        title.text = info.title
        arrow.rotation = if (expand) 180f else 0f
        detailsContainer.visibility = if (expand) VISIBLE else GONE
        // Rows are built only when the block is expanded, so a collapsed block loads no icons.
        if (!expand) return
        val iconSize = DensityUtils2.dp2px(14f).toInt()
        for (item in info.details) {
            // Each row is horizontal with its items centred vertically. An icon, 14 dp square with
            // a 4 dp gap before the text, is added only when its URL is not blank; the text is
            // always added.
            val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
            if (item.icon.isNotBlank()) {
                val icon = ImageView(context)
                row.addView(icon, LayoutParams(iconSize, iconSize).apply { marginEnd = DensityUtils2.dp2px(4f).toInt() })
                Picasso.Z(context).K(item.icon).D(icon)
            }
            row.addView(TextView(context).apply { text = item.content })
            detailsContainer.addView(row)
        }
    }
}
