package com.sankuai.waimai.mach.component.indicator;

import com.sankuai.waimai.mach.ITagProcessor;

/**
 * The "indicator" tag of Mach templates, registered with the service loader under that name.
 */
public class IndicatorTagProcessor implements ITagProcessor {

    @Override
    public String getTagName() {
        return "indicator";
    }
}
