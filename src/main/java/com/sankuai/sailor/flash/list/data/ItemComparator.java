package com.sankuai.sailor.flash.list.data;

/**
 * Lets a list treat two items as the same entry when the id and type rule of the diff does not.
 */
public interface ItemComparator {
    boolean isSameItem(FlashData oldItem, FlashData newItem);
}
