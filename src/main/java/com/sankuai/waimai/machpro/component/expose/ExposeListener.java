package com.sankuai.waimai.machpro.component.expose;

import com.sankuai.waimai.machpro.component.listener.ScrollListener;

/**
 * Checks which children of an exposable view are shown each time the view scrolls.
 */
public interface ExposeListener extends ScrollListener {
}
