/*
 * Splits a flat list of filter options into pages of up to ten and serves each page to a
 * DoubleRowImageView inside a pager. The image width and gap are computed once, at construction,
 * from the screen width, and every page shares them through one SizeInfo. Until setData runs,
 * binding passes a null listener to the page view.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window.image

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.google.android.libraries.vision.visionkit.pipeline.c1
import com.sankuai.sailor.homepage.k3.model.K3OptionData
import com.sankuai.sailor.homepage.view.k3filterbar.window.ImageSelectionHandler
import kotlin.math.ceil

class DoubleRowImageAdapter : RecyclerView.Adapter<DoubleRowImageHolder>() {

    val items = mutableListOf<DoubleRowImageData>()

    private var listener: ImageSelectionHandler? = null

    private val sizeInfo: SizeInfo

    init {
        // With a screen width of 750, the image width is ceil(750 / 375 * 62) = 124. The gap is a
        // quarter of what remains of 750 after subtracting the c1.b result and 5 * 124, and the
        // integer division drops any remainder.
        val screenWidth = c1.e(SecurityHelper.getContext())
        //单个图片宽度，计算方式为图片宽度：屏幕宽度 = 62：375，向上取整
        val imageWidth =
            ceil((screenWidth.toFloat() / 375 * 62)).toInt()
        //图片左右间隔，计算方式为间隔space：（屏幕宽度 - 图片左右两边间隔 9 * 2 - 图片宽度 * 图片数目 5）/（图片数目 - 1）
        val itemSpace = (screenWidth - c1.b(
            SecurityHelper.getContext(), 18f
        ) - imageWidth * 5) / 4
        sizeInfo = SizeInfo(itemSpace, imageWidth)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        data: List<K3OptionData.K3FilterOptionValue>,
        imageSelectionHandler: ImageSelectionHandler
    ) {
        items.clear()
        listener = imageSelectionHandler

        // 一页需要展示两行，共十张图，需要将入参按照每十张图片一组进行拆分
        // 一共需要展示 pageCount 页
        val pageCount = ceil(data.size / 10.0).toInt()
        // For 23 options, pageCount is ceil(2.3) = 3, giving pages of 10, 10 and 3. An empty list
        // gives no pages and an itemCount of 0.
        for (i in 0 until pageCount) {
            // 创建每页的参数列表
            val pageList = mutableListOf<K3OptionData.K3FilterOptionValue>()
            for (index in 0 until 10) {
                val finalIndex = i * 10 + index
                if (finalIndex < data.size) {
                    pageList.add(data[finalIndex])
                }
            }
            val doubleRowImageData = DoubleRowImageData(pageList, sizeInfo)
            items.add(doubleRowImageData)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DoubleRowImageHolder, position: Int) {
        val imageView = holder.itemView
        if (imageView is DoubleRowImageView && position >= 0 && position < items.size) {
            imageView.bind(position, items[position], listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoubleRowImageHolder {
        val context = parent.context
        val items = DoubleRowImageView(context)
        // ViewPager2 throws unless each page fills it, so the page view must be MATCH_PARENT in
        // both directions.
        items.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return DoubleRowImageHolder(items)
    }
}
