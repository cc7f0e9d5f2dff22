package com.sankuai.waimai.machpro.module.builtin;

import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

/**
 * A module that may take the back key of its page: onBackPress returns true when it did.
 */
public abstract class MPBackPressModule extends MPModule {

    public MPBackPressModule(MPContext machContext) {
        super(machContext);
    }

    public abstract boolean onBackPress();
}
