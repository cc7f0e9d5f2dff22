/*
 * Turns Spacing2 callbacks into page scroll events on a VerticalScrollerPagerForLitho. Each of the
 * three callbacks passes its four integers unchanged to sendPageScrollEvent, along with one of the
 * pager's action fields. A caller that reports a flip start through setBorderWidth and a flip end
 * through setMargin, as SlideView does, reaches the start and end actions.
 */
package com.sankuai.litho;

import org.json.JSONException;

import com.meituan.android.dynamiclayout.utils.Logger2;

/**
 * 滚动事件转发器，用于将 {@link Spacing2} 回调转发为 VerticalScrollerPagerForLitho 的滚动事件。
 */
public final class ScrollEventForwarder implements Spacing2 {

    /** VerticalScrollerPagerForLitho 引用。 */
    public final VerticalScrollerPagerForLitho pager;

    /**
     * 构造方法。
     *
     * @param pager VerticalScrollerPagerForLitho
     */
    public ScrollEventForwarder(VerticalScrollerPagerForLitho pager) {
        this.pager = pager;
    }

    @Override
    public final void setPadding(int start, int end, int current, int total) {
        try {
            // A JSONException is logged and swallowed, so the event is dropped and the callback
            // returns normally; the two methods below do the same.
            VerticalScrollerPagerForLitho.sendPageScrollEvent(pager, pager.scrollOnAction, start, end, current, total);
        } catch (JSONException e) {
            Logger2.error("VerticalScrollerPagerForLitho", "Failed to send scroll event", e);
        }
    }

    @Override
    public final void setMargin(int start, int end, int current, int total) {
        try {
            VerticalScrollerPagerForLitho.sendPageScrollEvent(pager, pager.scrollEndAction, start, end, current, total);
        } catch (JSONException e) {
            Logger2.error("VerticalScrollerPagerForLitho", "Failed to send scroll event", e);
        }
    }


    @Override
    public final void setBorderWidth(int start, int end, int current, int total) {
        try {
            VerticalScrollerPagerForLitho.sendPageScrollEvent(pager, pager.scrollStartAction, start, end, current, total);
        } catch (JSONException e) {
            Logger2.error("VerticalScrollerPagerForLitho", "Failed to send scroll event", e);
        }
    }

}
