/*
 * Holds byte sizes and counts for user and native storage plus a key-value size, and prints them
 * in short form; the es field always prints 0.
 */
package com.meituan.android.cipstorage;

public final class CacheStats {
    public long userSize;
    public long userCount;
    public long nativeSize;
    public long nativeCount;
    public long kvSize;

    @Override
    public String toString() {
        return "us: " + userSize +
                " uc: " + userCount +
                " ns: " + nativeSize +
                " nc: " + nativeCount +
                " es: " + 0 +
                " kv: " + kvSize;
    }
}
