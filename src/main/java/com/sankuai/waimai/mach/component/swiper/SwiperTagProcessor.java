package com.sankuai.waimai.mach.component.swiper;

import com.sankuai.waimai.mach.ITagProcessor;

/**
 * The "swiper" tag of Mach templates, registered with the service loader under that name.
 */
public class SwiperTagProcessor implements ITagProcessor {

    @Override
    public String getTagName() {
        return "swiper";
    }
}
