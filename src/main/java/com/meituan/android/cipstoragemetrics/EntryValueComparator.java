/*
 * Orders map entries by their numeric values, largest first, for sorting channel sizes before they
 * are reported.
 */
package com.meituan.android.cipstoragemetrics;

import com.sankuai.common.utils.NumberUtils;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator<Map.Entry<String, Double>> {
    @Override
    public final int compare(Map.Entry<String, Double> o1, Map.Entry<String, Double> o2) {
        Object obj1 = o1.getValue();
        Object obj2 = o2.getValue();
        Double r1 = obj1 instanceof Double ? (Double) obj1 : NumberUtils.parseDouble(String.valueOf(obj1), 0.0d);
        Double r2 = obj2 instanceof Double ? (Double) obj2 : NumberUtils.parseDouble(String.valueOf(obj2), 0.0d);
        // The arguments are swapped, so an entry of 5.0 sorts before 2.0; a non-Double value that
        // fails to parse counts as 0.0.
        return Double.compare(r2, r1);
    }
}
