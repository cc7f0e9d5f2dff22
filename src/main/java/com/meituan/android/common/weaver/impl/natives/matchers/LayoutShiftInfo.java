/*
 * Counts the layout shifts of one item and keeps the old and new rectangles of at most its three
 * latest shifts. The constructor records the first shift, so lsCount starts at 1. compareTo orders
 * by count, with the highest first.
 */
package com.meituan.android.common.weaver.impl.natives.matchers;

import android.graphics.Rect;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.LinkedList;

public class LayoutShiftInfo implements Comparable<LayoutShiftInfo> {
    private int lsCount = 1;
    private LinkedList<Pair<Rect, Rect>> lsCoordinates = new LinkedList<>();

    public LayoutShiftInfo(@NonNull Rect oldRect, @NonNull Rect newRect) {
        lsCoordinates.addLast(new Pair<>(oldRect, newRect));
    }

    /**
     * The list is trimmed before the new pair is added, so it never holds more than three. The
     * fourth shift drops the oldest pair.
     */
    public void countLS(@NonNull Rect oldRect, @NonNull Rect newRect) {
        lsCount++;
        while (lsCoordinates.size() >= 3) {
            lsCoordinates.removeFirst();
        }
        lsCoordinates.addLast(new Pair<>(oldRect, newRect));
    }

    public LinkedList<Pair<Rect, Rect>> getLSCoordinates() {
        return lsCoordinates;
    }

    public int getLSCount() {
        return lsCount;
    }

    @NonNull
    @Override
    public String toString() {
        return "{lsCount:"+ lsCount + ", lsCoordinates:" + lsCoordinates + "}";
    }

    @Override
    public int compareTo(LayoutShiftInfo o) {
        return o.lsCount - this.lsCount;
    }
}
