/*
 * Orders Integers from largest to smallest by swapping the operands of compareTo.
 */
package com.sankuai.sailor.market.marketing.homepopup;

import java.util.Comparator;

final class ReverseIntegerComparator implements Comparator<Integer> {
    @Override
    public int compare(Integer a, Integer b) {
        return b.compareTo(a); // 倒序比较
    }
}
