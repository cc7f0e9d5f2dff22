/*
 * Sorts addresses newest savedTime first: 300 comes before 200, and equal times compare as 0.
 */
package com.sankuai.sailor.baseadapter.location;

import java.util.Comparator;

/**
 * 按savedTime从新到旧排序地址列表的比较器
 */
public final class SavedTimeComparator implements Comparator<SimpleAddressInfo> {

    @Override
    public final int compare(SimpleAddressInfo o1, SimpleAddressInfo o2) {
        return Long.compare(o2.savedTime, o1.savedTime);
    }
}
