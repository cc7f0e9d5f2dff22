/*
 * Immutable pairing of a category item with its adapter position, built fresh on each bind.
 */
package com.sankuai.sailor.homepage.k3.kingkong.model;

public final class CategoryItemPosition {
    public final CategoryItem item;

    public final int index;

    public CategoryItemPosition(CategoryItem item, int index) {
        this.item = item;
        this.index = index;
    }
}
