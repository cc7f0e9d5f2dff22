package com.sankuai.waimai.mach.component.scroller;

import com.sankuai.waimai.mach.ITagProcessor;

/**
 * The "scroller" tag of Mach templates, registered with the service loader under that name.
 */
public class ScrollerTagProcessor implements ITagProcessor {

    @Override
    public String getTagName() {
        return "scroller";
    }
}
