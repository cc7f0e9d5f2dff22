/*
 * Hosts a ViewPager2 of option pages with an indicator beneath it. bindItems feeds the options
 * into the adapter and then configures the indicator from the resulting page count. Each page
 * change moves the indicator and posts a NotifyItemRunnable for the newly selected page. The
 * callback is registered in the constructor and removed when the view is detached.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window.image

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.libraries.vision.visionkit.pipeline.c1
import com.sankuai.sailor.afooddelivery.DrawableIds
import com.sankuai.sailor.homepage.HomepageLayoutIds
import com.sankuai.sailor.homepage.HomepageViewIds
import com.sankuai.sailor.homepage.k3.model.K3OptionData
import com.sankuai.sailor.homepage.k3.widget.CommonIndicator
import com.sankuai.sailor.homepage.view.k3filterbar.window.ImageSelectionHandler

class ImageSelectView(context: Context) :
    LinearLayout(context) {

    private val viewPager: ViewPager2
    private val indicator: CommonIndicator
    private val adapter: DoubleRowImageAdapter
    private val pageChangeCallback: OnPageChangeCallback

    init {
        LayoutInflater.from(context)
            .inflate(HomepageLayoutIds.k3_filter_panel_image_select_layout, this)
        viewPager = findViewById<ViewPager2>(HomepageViewIds.image_select_view_pager)!!
        indicator = findViewById<CommonIndicator>(HomepageViewIds.image_select_indicator)!!
        adapter = DoubleRowImageAdapter()
        viewPager.adapter = adapter
        (viewPager.getChildAt(0) as? RecyclerView)?.itemAnimator = null
        pageChangeCallback = object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // When there is one page or none, the indicator is hidden and left untouched here.
                if (indicator.visibility == VISIBLE) {
                    indicator.setSelectedPosition(position)
                }
                if (viewPager.getChildAt(0) is RecyclerView) {
                    val recyclerView = viewPager.getChildAt(0) as RecyclerView
                    // Only positions within the current page count get a runnable. It is posted so
                    // that it runs after this callback returns.
                    if (adapter.itemCount > position) {
                        viewPager.post(
                            NotifyItemRunnable(
                                recyclerView,
                                adapter,
                                position,
                                viewPager,
                                this@ImageSelectView
                            )
                        )
                    }
                }
            }
        }
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }


    fun bindItems(
        items: List<K3OptionData.K3FilterOptionValue>,
        imageSelectionHandler: ImageSelectionHandler
    ) {
        adapter.setData(items, imageSelectionHandler)
        // For 23 options the adapter holds 3 pages, so the indicator shows three marks with
        // currentItem selected. Ten or fewer options give at most one page, which hides the
        // indicator.
        if (adapter.itemCount <= 1) {
            indicator.visibility = GONE
        } else {
            indicator.visibility = VISIBLE
            indicator.setIndicatorCount(adapter.itemCount)
            indicator.setSelectedPosition(viewPager.currentItem)
            indicator.setUnselectedDrawable(DrawableIds.kingkong_indicator_unselect)
            indicator.setUnselectedSizePx(
                c1.b(context, 4f),
                c1.b(context, 4f)
            )
            indicator.setSelectedDrawable(DrawableIds.kingkong_indicator_select)
            indicator.setSelectedSizePx(
                c1.b(context, 10f),
                c1.b(context, 5f)
            )
            indicator.setIndicatorMargin(c1.b(context, 4f))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    /**
     * The index is an adapter position, so it names a page. Rebinding that page rebuilds all of
     * its item views.
     */
    fun refreshItem(index: Int) {
        adapter.notifyItemChanged(index)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}
