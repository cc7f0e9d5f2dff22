/*
 * Lays out one page of up to ten option images in a five-column grid and rebuilds every child on
 * each bind. Each child gets a click handler and a posted runnable, both tied to the page position
 * and the child's index within the page.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window.image

import android.content.Context
import android.widget.GridLayout
import com.google.android.libraries.vision.visionkit.pipeline.c1
import com.sankuai.sailor.homepage.view.k3filterbar.window.ImageSelectionHandler

class DoubleRowImageView(context: Context) : GridLayout(context) {

    fun bind(position: Int, data: DoubleRowImageData, listener: ImageSelectionHandler?) {
        // Holders are reused across pages, so the old children are cleared before new ones are
        // added.
        removeAllViews()
        val widthSpace = data.sizeInfo.itemSpace
        val imageWidth = data.sizeInfo.imageWidth

        //padding横向设置为图片左右两边的间隔 9dp
        val padding = c1.b(context, 9f)
        //padding竖向设置为0
        setPadding(padding, 0, padding, 0)

        for (i in data.list.indices) {
            // 每一行的横向item数量
            val rowItemCount = 5

            // Index 7 lands in row 1, column 2. With at most ten items per page, only rows 0 and 1
            // occur.
            val row = i / rowItemCount
            val column = i % rowItemCount

            val params = LayoutParams()
            //默认情况下，第一行需要距离recyclerView顶端8dp，第二行需要距离第一行12dp
            if (row == 0) {
                params.topMargin = c1.b(context, 8f)
                params.bottomMargin = c1.b(context, 12f)
            }
            // The last column gets no right margin, so five image widths, four gaps and the side
            // padding together span the row.
            if (column < rowItemCount - 1) {
                params.rightMargin = widthSpace
            }
            params.rowSpec = GridLayout.spec(row)
            params.columnSpec = GridLayout.spec(column)

            params.width = imageWidth
            params.height = LayoutParams.WRAP_CONTENT

            val itemView = ImageSelectItemView(context)
            itemView.bind(imageWidth, data.list[i])

            val imageClickListener = ImageClickListener(listener, data, i, position)
            itemView.setImageOnClickListener(imageClickListener)

            val visibilityCheckRunnable = VisibilityCheckRunnable(this, itemView, listener, i, data)
            // Posting defers the runnable until after this bind has returned.
            itemView.post(visibilityCheckRunnable)
            this.addView(itemView, params)
        }
    }

}
