/*
 * Holds the top and bottom margins copied once from a LayoutInfo, so later changes to that
 * LayoutInfo do not affect it.
 */
package com.sankuai.sailor.flash.list.data;

import com.sankuai.sailor.flash.puzzle.LayoutInfo;

public final class LayoutMargin {

    public final int marginBottom;
    public final int marginTop;

    // 对应 LayoutInfo.marginTop 和 LayoutInfo.marginBottom
    public LayoutMargin(LayoutInfo layoutInfo) {
        this.marginTop = layoutInfo.marginTop;
        this.marginBottom = layoutInfo.marginBottom;
    }

}
