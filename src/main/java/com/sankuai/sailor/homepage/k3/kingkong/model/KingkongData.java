/*
 * Carries the category list and style flags for the grid. An iconStyle of exactly 1 selects the
 * half-container style.
 */
package com.sankuai.sailor.homepage.k3.kingkong.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class KingkongData {

    /**
     * Starts empty rather than null, though the adapter still checks it for null.
     */
    public List<CategoryItem> shopCategoryInfoList = new ArrayList<>();

    public int iconStyle;

    public int lineStyle;

    public boolean revision;

    public boolean isHalfContainerStyle() {
        return iconStyle == 1;
    }
}
