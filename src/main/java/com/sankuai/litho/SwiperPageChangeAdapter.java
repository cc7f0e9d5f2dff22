package com.sankuai.litho;

/**
 * Hears the page a swiper (HorizontalScrollerPagerForLitho) moves to and what moved it: "autoplay",
 * a touch, or "other".
 */
public interface SwiperPageChangeAdapter extends ImageLoadMarker {
    void onPageChange(int index, String triggerType);
}
