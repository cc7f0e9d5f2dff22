package com.sankuai.waimai.mach.component.swiper;

public class SwiperView {
    private int currentIndex;

    public int getCurrentIndex() {
        return currentIndex;
    }
}
