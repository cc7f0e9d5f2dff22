package com.meituan.android.mrn.component.list;

import android.content.Context;

import com.meituan.android.dynamiclayout.utils.Logger2;
import com.sankuai.litho.HorizontalScrollerIndicatorPagerForLitho;

import org.json.JSONException;

/**
 * The swiper's scroll listener: the start, move and end of a scroll go to the layout controller
 * as the swiper's scroll start, scroll on and scroll end actions.
 */
public final class PagerScrollListener implements ScrollEventEmitter {

    public final HorizontalScrollerIndicatorPagerForLitho litho;
    public final Context context;

    public PagerScrollListener(HorizontalScrollerIndicatorPagerForLitho litho, Context context) {
        this.litho = litho;
        this.context = context;
    }

    @Override
    public void onScrollStart(int scrollOffset, int scrollRange, int targetPosition, int pageCount) {
        fire(litho.scrollStartAction, scrollOffset, scrollRange, targetPosition, pageCount);
    }

    @Override
    public void onScroll(int scrollOffset, int scrollRange, int targetPosition, int pageCount) {
        fire(litho.scrollOnAction, scrollOffset, scrollRange, targetPosition, pageCount);
    }

    @Override
    public void onScrollEnd(int scrollOffset, int scrollRange, int targetPosition, int pageCount) {
        fire(litho.scrollEndAction, scrollOffset, scrollRange, targetPosition, pageCount);
    }

    @Override
    public void onScrollToEnd(int dragDelta, int scrollRange, int targetPosition, int pageCount) {
        // The swiper names no action for a drag past its last page.
    }

    public void fire(String action, int scrollOffset, int scrollRange, int targetPosition, int pageCount) {
        try {
            HorizontalScrollerIndicatorPagerForLitho.fireScrollEvent(litho, action, scrollOffset, scrollRange,
                    targetPosition, pageCount);
        } catch (JSONException e) {
            Logger2.error("HorizontalScrollerIndicatorPagerForLitho", "scroll event failed", e);
        }
    }
}
