package com.sankuai.waimai.irmo.render;

import com.sankuai.waimai.mach.ITagProcessor;

/**
 * The "irmo-effect" tag of Mach templates, registered with the service loader under that name.
 */
public class IrmoEffectTagProcessor implements ITagProcessor {

    @Override
    public String getTagName() {
        return "irmo-effect";
    }
}
