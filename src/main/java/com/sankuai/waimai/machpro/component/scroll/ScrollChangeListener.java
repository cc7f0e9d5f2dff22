package com.sankuai.waimai.machpro.component.scroll;

/**
 * A {@link ScrollListener} that a component hands to its scroll views and behaviors.
 */
public interface ScrollChangeListener extends ScrollListener {
}
