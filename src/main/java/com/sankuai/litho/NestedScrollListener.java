/*
 * Bridges swiper page changes and bottom-show callbacks to one wrapped FrameLayout. Each callback
 * casts the view to the type it needs, a PrioritySmoothNestedScrollView for non-bottom-show and a
 * HorizontalScrollerIndicatorPagerForLitho for page changes, so an instance only works for the
 * callback its view type supports.
 */
package com.sankuai.litho;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.dynamiclayout.utils.Logger2;
import com.sankuai.sailor.base.component.smoothnestedscroll.PrioritySmoothNestedScrollView;
import com.sankuai.sailor.base.component.smoothnestedscroll.core.OnBottomShowListener;

import org.json.JSONException;

public final class NestedScrollListener implements SwiperPageChangeAdapter,
        OnBottomShowListener {

    public final FrameLayout view;

    public NestedScrollListener(FrameLayout view) {
        this.view = view;
    }

    @Override
    public void onNonBottomShow(ViewGroup scrollView, int index, int swType, int y) {
        // The cast throws if the wrapped view is not a PrioritySmoothNestedScrollView; the view
        // then forwards the event to itself with the same index, type and offset.
        PrioritySmoothNestedScrollView nestedScrollView = (PrioritySmoothNestedScrollView) view;
        String logTag = nestedScrollView.tag;
        com.sankuai.waimai.foundation.utils.Logger printer = com.sankuai.waimai.foundation.utils.log.LogManager.logger;
        nestedScrollView.dispatchNonBottomShow(
                nestedScrollView, index, swType, y
        );
    }

    @Override
    public void onPageChange(int index, String triggerType) {
        try {
            // The page change is fired with the pager's own pageOnChangeAction as the event name.
            HorizontalScrollerIndicatorPagerForLitho scrollerIndicatorPagerForLitho = (HorizontalScrollerIndicatorPagerForLitho) view;
            HorizontalScrollerIndicatorPagerForLitho.firePageChangeEvent(scrollerIndicatorPagerForLitho, scrollerIndicatorPagerForLitho.pageOnChangeAction, index, triggerType);
        } catch (JSONException e) {
            // JSON failures while building the page event are logged and swallowed, so a bad
            // payload does not break paging.
            Logger2.e("HorizontalScrollerIndicatorPagerForLitho", "onPageChange Failed to send scroll event", e);
        }
    }
}
