/*
 * A LinearLayoutManager that records each laid-out child's height by adapter position. It sends
 * smoothScrollToPosition through one reused scroller, which snaps the target to the top of the
 * list. The height map and the recycler reference are both filled as side effects of
 * RecyclerView's own layout pass, not by explicit calls.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class SLLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * Set by the first onLayoutChildren call that arrives while this is still null; after that,
     * later recyclers do not replace it.
     */
    private var recycler: RecyclerView.Recycler? = null
    private var smoothScroller: SLSmoothScroller? = null
    /**
     * Maps an adapter position to the pixel height of its child. The entry is rewritten every time
     * that position is laid out, so it holds the latest measured height.
     */
    private val childHeights = HashMap<Int, Int>()

    inner class SLSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun onStop() {
            super.onStop()

            // 滑动结束的地方，就是页面到达的地方.如果有滑动回调，这个地方就可以统计。
        }

        override fun getVerticalSnapPreference(): Int {
            // 表示点击的item尽量靠近scrollView的顶部
            return LinearSmoothScroller.SNAP_TO_START
        }

        // 滑动的时候会进入这里，可以参考父类的方法进行滑动速率的修改
        override fun onTargetFound(
            targetView: android.view.View,
            state: RecyclerView.State,
            action: RecyclerView.SmoothScroller.Action
        ) {
            super.onTargetFound(targetView, state, action)
        }
    }

    override fun layoutDecoratedWithMargins(child: android.view.View, left: Int, top: Int, right: Int, bottom: Int) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom)
        val position = getPosition(child)

        childHeights[position] = child.height
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        if (this.recycler == null) {
            this.recycler = recycler
        }
        super.onLayoutChildren(recycler, state)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // Created lazily on the first smooth scroll and reused afterward; each later call only
        // changes its target position before starting it again.
        if (smoothScroller == null) {
            smoothScroller = SLSmoothScroller(recyclerView.context)
        }
        smoothScroller?.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
