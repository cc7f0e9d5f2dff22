package com.sankuai.waimai.irmo.mach.vap;

import com.sankuai.waimai.mach.ITagProcessor;

/**
 * The "wm-vap" tag of Mach templates, registered with the service loader under that name.
 */
public class VapTagProcessor implements ITagProcessor {

    @Override
    public String getTagName() {
        return "wm-vap";
    }
}
