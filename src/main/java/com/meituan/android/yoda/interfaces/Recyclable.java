package com.meituan.android.yoda.interfaces;

/**
 * An entry that goes back to its pool once it is no longer stored.
 */
public interface Recyclable {

    void recycle();

    final class RecyclableUtil {
        private RecyclableUtil() {
        }

        public static void recycle(Object item) {
            if (item instanceof Recyclable) {
                ((Recyclable) item).recycle();
            }
        }
    }
}
