/*
 * Loads native libraries through System.loadLibrary, optionally loading a list of dependency
 * libraries first.
 */
package com.meituan.android.soloader;

import java.util.Iterator;
import java.util.List;

public final class NativeLibraryLoader {
    public static void load(String str) {
        loadLibraries(str, null);
    }

    public static void loadWithDependencies(String str, List<String> list) {
        loadLibraries(str, list);
    }

    /**
     * Dependencies load in list order and str loads last. The first UnsatisfiedLinkError stops the
     * loop and is rethrown unchanged, so libraries loaded before it stay loaded. A null list loads
     * only str.
     */
    public static void loadLibraries(String str, List list) throws UnsatisfiedLinkError {
        try {
            if (list != null) {
                Iterator<String> it = list.iterator();
                while (it.hasNext()) {
                    System.loadLibrary(it.next());
                }
            }
            System.loadLibrary(str);
        } catch (UnsatisfiedLinkError e) {
            e.toString();
            throw e;
        }
    }
}
