/*
 * Ordered list of mixed values that accepts maps, strings or any object without type checks and
 * hands them back by index, with getMap as the only typed read.
 */
package com.meituan.android.canvas.data;

import com.meituan.android.canvas.util.CanvasLogger;

import java.util.ArrayList;

public final class INFEArray {
    /**
     * Public and mutable, so outside code can change it directly; size and toString reflect such
     * changes.
     */
    public final ArrayList items = new ArrayList();

    public final Object get(int i) {
        // An out-of-range index throws IndexOutOfBoundsException from the list.
        return this.items.get(i);
    }

    /**
     * Returns null and logs at level 5 when the element is not an INFEMap. An out-of-range index
     * throws.
     */
    public final INFEMap getMap(int i) {
        Object obj = this.items.get(i);
        if (obj instanceof INFEMap) {
            return (INFEMap) obj;
        }
        CanvasLogger.log(5, "INFEArray getMap failed, type error.");
        return null;
    }

    public final void addMap(INFEMap infeMap) {
        this.items.add(infeMap);
    }

    public final void addObject(Object obj) {
        this.items.add(obj);
    }

    public final void addString(String str) {
        this.items.add(str);
    }

    public final int size() {
        return this.items.size();
    }

    @Override
    public final String toString() {
        return this.items.toString();
    }
}
