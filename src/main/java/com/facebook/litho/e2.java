package com.facebook.litho;

import android.content.res.TypedArray;
import android.util.TypedValue;

public final class e2 {
    public static final TypedValue a = new TypedValue();

    // True when the attribute holds one of the color int types (28..31).
    public static boolean a(TypedArray typedArray, int index) {
        // One static TypedValue is shared as scratch space by every call, so reads of it must be
        // serialized.
        synchronized (a) {
            typedArray.getValue(index, a);
            if (a.type < 28 || a.type > 31) {
                return false;
            }
            return true;
        }
    }
}
