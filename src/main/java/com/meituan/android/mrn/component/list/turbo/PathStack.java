/*
 * Holds a stack of path parts as strings: push appends an index's decimal text, removeLast pops
 * the newest (throwing on an empty stack), and getSegments exposes the live list.
 */
package com.meituan.android.mrn.component.list.turbo;

import java.util.ArrayList;

public final class PathStack {
    public final ArrayList<String> segments = new ArrayList<>();

    public final void removeLast() {
        segments.remove(segments.size() - 1);
    }

    public final void push(int index) {
        segments.add(String.valueOf(index));
    }

    public final ArrayList<String> getSegments() {
        return segments;
    }
}
