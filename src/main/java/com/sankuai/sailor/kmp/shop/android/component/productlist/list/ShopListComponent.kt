/*
 * Hosts a RecyclerView backed by ShopListAdapter inside a FrameLayout, with a debug-only label
 * laid over its top-end corner. setSectionList wraps the full new section list in a
 * ListUpdateAction. It runs the action right away, or posts it to the RecyclerView when a layout
 * pass is in progress, so the update lands after that pass ends.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sankuai.kmp.env.EnvConfigDelegate
import com.sankuai.kmp.log.DelegatingLogger
import com.sankuai.kmp.log.Logger2
import com.sankuai.sailor.kmp.shop.android.component.productlist.model.SectionData
import com.sankuai.waimai.daltavo.util.DensityUtils2

/**
 * 店铺商品列表 View 组件。
 * 使用 RecyclerView + ShopListAdapter 渲染 Section 数据。
 */
class ShopListComponent @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {

    val recyclerView: RecyclerView
    @JvmField
    internal val adapter: ShopListAdapter

    init {
        recyclerView = RecyclerView(context).apply {
            // With clipToPadding off, items can draw into the padding area while scrolling.
            clipToPadding = false
            // 禁用默认动画
            itemAnimator = null
        }
        adapter = ShopListAdapter()

        // The width is fixed to the screen width in pixels at construction instead of matching the
        // parent, and it is not updated later in this class.
        addView(recyclerView, LayoutParams(
            DensityUtils2.getScreenWidth(context),
            LayoutParams.MATCH_PARENT
        ))

        recyclerView.adapter = adapter

        // 调试环境下在右上角显示 "Native" 标记
        if (EnvConfigDelegate.INSTANCE.isDebug()) {
            // The label is added after the RecyclerView, so it draws on top of it.
            val viewLabel = TextView(context).apply {
                text = "Native"
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
                setTextColor(Color.WHITE)
                // The background is a partly transparent orange.
                setBackgroundColor(Color.argb(0x99, 0xFF, 0x66, 0x00))
                setPaddingRelative(
                    DensityUtils2.dp2px(4f).toInt(),
                    DensityUtils2.dp2px(1f).toInt(),
                    DensityUtils2.dp2px(4f).toInt(),
                    DensityUtils2.dp2px(1f).toInt()
                )
            }
            addView(viewLabel, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // END places the label on the left in right-to-left layouts.
                gravity = Gravity.END or Gravity.TOP
                setMarginEnd(DensityUtils2.dp2px(4f).toInt())
                topMargin = DensityUtils2.dp2px(4f).toInt()
            })
        }
    }

    /**
     * 设置 Section 数据，刷新列表展示。
     * RecyclerView 正在计算布局时，更新会延后到下一帧执行。
     *
     * @param sectionList 全量 Section 数据
     */
    fun setSectionList(sectionList: List<SectionData>) {
        // Logs the whole section list through its string form on every call.
        DelegatingLogger.d("ShopListComponent", "setSectionList: $sectionList")
        val listUpdate = ListUpdateAction(this, sectionList)
        if (recyclerView.isComputingLayout) {
            Logger2.errorQuiet(
                DelegatingLogger,
                "ShopListComponent",
                "setSectionList: RecyclerView is computing layout, posting to next frame"
            )
            // The posted lambda holds this call's list and runs on the view's message queue after
            // the current layout pass.
            recyclerView.post { listUpdate() }
        } else {
            listUpdate()
        }
    }
}
