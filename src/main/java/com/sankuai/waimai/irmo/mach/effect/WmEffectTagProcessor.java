package com.sankuai.waimai.irmo.mach.effect;

import com.sankuai.waimai.mach.ITagProcessor;

/**
 * The "wm-effect" tag of Mach templates, registered with the service loader under that name.
 */
public class WmEffectTagProcessor implements ITagProcessor {

    @Override
    public String getTagName() {
        return "wm-effect";
    }
}
