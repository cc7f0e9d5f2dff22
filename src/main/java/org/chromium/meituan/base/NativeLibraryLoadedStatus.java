package org.chromium.meituan.base;

/**
 * Whether the native library is loaded, so that native methods are not called before it is.
 */
public final class NativeLibraryLoadedStatus {
    private static volatile boolean mainDexLoaded;
    private static volatile boolean fullyLoaded;

    private NativeLibraryLoadedStatus() {
    }

    /**
     * Set by the loader: mainDex once the main-dex natives are registered, full once all are.
     */
    public static void setLoaded(boolean mainDex, boolean full) {
        mainDexLoaded = mainDex;
        fullyLoaded = full;
    }

    /**
     * Throws unless the natives a caller needs (main-dex ones only, or all) are registered.
     */
    public static void checkLoaded(boolean isMainDex) {
        boolean loaded = isMainDex ? mainDexLoaded || fullyLoaded : fullyLoaded;
        if (!loaded) {
            throw new RuntimeException("Native method called before the native library was ready.");
        }
    }
}
