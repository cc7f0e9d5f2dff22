package com.sankuai.sailor.homepage.k3.kingkong.model;

import java.util.ArrayList;

/**
 * One page of the double-row kingkong area: its categories and the sizes they are laid out with.
 */
public final class PageModel {
    /**
     * At most ten categories, each with its index on the page.
     */
    public final ArrayList<CategoryItemPosition> items = new ArrayList<>();
    public LayoutConfig layout;

    /**
     * Sizes in px, shared by every page of one adapter.
     */
    public static final class LayoutConfig {
        public int containerWidth;
        public int edgePadding;
        public int cellWidth;
        public int itemWidth;
        public int gap;
        public int rowGap;
        public int rowCount;
        /**
         * The fifth column ends at its item's width, with no trailing gap.
         */
        public boolean halfStyle;
        public boolean usesMetrics;
    }
}
