/*
 * Holds two independent helpers. weightedOverlap scores how much of the combined weight of two
 * weighted maps sits on shared keys. collectCombinations lists every subset of a list recursively.
 */
package com.alvotia.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SimilarityUtils {
    /**
     * Sums each map's weights for the keys both maps contain and divides by the total weight of
     * both maps, so non-negative weights give a result from 0 to 1. For {a=1,b=1} and {a=3,c=1},
     * the shared key a gives 1+3=4 out of a total of 6, so the result is about 0.667. Values must
     * be Doubles for sumOfDouble.
     */
    public static final double weightedOverlap(LinkedHashMap linkedHashMap, LinkedHashMap linkedHashMap2) {
        double w0 = kotlin.collections.CollectionsKt.sumOfDouble(linkedHashMap.values());
        double total = kotlin.collections.CollectionsKt.sumOfDouble(linkedHashMap2.values()) + w0;
        double result = 0.0;
        // Guards the division: when both maps sum to 0, including when both are empty, the result
        // is 0.0 instead of NaN.
        if (total != 0.0) {
            LinkedHashMap hashMap = new LinkedHashMap();
            for (Map.Entry next : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                if (linkedHashMap2.containsKey(next.getKey())) {
                    hashMap.put(next.getKey(), next.getValue());
                }
            }
            double w02 = kotlin.collections.CollectionsKt.sumOfDouble(hashMap.values());
            LinkedHashMap linkedHashMap3 = new LinkedHashMap();
            for (Map.Entry next2 : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
                if (linkedHashMap.containsKey(next2.getKey())) {
                    linkedHashMap3.put(next2.getKey(), next2.getValue());
                }
            }
            result = (kotlin.collections.CollectionsKt.sumOfDouble(linkedHashMap3.values()) + w02) / total;
        }
        return result;
    }

    /**
     * Appends to arrayList every subset of the elements from index i onward, each joined to the
     * prefix list2, with the subset without an element listed before the subset with it. Called
     * with i = 0 and an empty prefix on [x, y], it adds [], [y], [x] and [x, y]; n elements give
     * 2^n lists.
     */
    public static final void collectCombinations(ArrayList arrayList, ArrayList list, ArrayList list2, int i) {
        if (i == list.size()) {
            // The prefix list itself is stored here; every recursive call passes its own copy, so
            // stored lists do not share changes.
            arrayList.add(list2);
            return;
        }
        ArrayList arrayList1 = new ArrayList<>(list2);
        collectCombinations(arrayList, list, arrayList1, i + 1);
        // The caller's own list2 gets this element appended, while the branch without it already
        // ran on a copy.
        list2.add(list.get(i));
        collectCombinations(arrayList, list, new ArrayList<>(list2), i + 1);
    }
}
