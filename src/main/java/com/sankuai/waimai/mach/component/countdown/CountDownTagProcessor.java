package com.sankuai.waimai.mach.component.countdown;

import com.sankuai.waimai.mach.ITagProcessor;

/**
 * The "countdown" tag of Mach templates, registered with the service loader under that name.
 */
public class CountDownTagProcessor implements ITagProcessor {

    @Override
    public String getTagName() {
        return "countdown";
    }
}
