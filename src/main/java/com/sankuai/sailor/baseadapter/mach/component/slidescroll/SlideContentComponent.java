/*
 * Scroll component built directly on MPScrollComponent, passing its context up and adding no
 * behavior of its own.
 */
package com.sankuai.sailor.baseadapter.mach.component.slidescroll;

import com.sankuai.waimai.machpro.component.scroll.MPScrollComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

public class SlideContentComponent extends MPScrollComponent {

    public SlideContentComponent(MPContext mpContext) {
        super(mpContext);
    }
}
