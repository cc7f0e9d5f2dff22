/*
 * Keeps item sizes per key in two layers, reached through a lazily built singleton: a
 * ConcurrentHashMap in memory, backed by a CipStorage store. Reads try memory first. On a miss
 * they parse the stored "width,height" string and copy the result into memory. Writes accept only
 * positive sizes, skip keys already in memory, and save the same comma-joined form so a later read
 * can parse it back.
 */
package com.meituan.android.dynamiclayout.api.list;

import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.dynamiclayout.api.DynamicLayoutParams;

import java.util.concurrent.ConcurrentHashMap;

public final class ItemSizeCache {

    /**
     * Shared across threads, so get and put need no outside lock; a key present here makes
     * saveItemSize ignore further writes for it.
     */
    public ConcurrentHashMap<String, DynamicLayoutParams> memoryCache;
    public CipStorage storage;

    // 获取单例实例的静态方法
    public static ItemSizeCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final DynamicLayoutParams getItemSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null; // 空键，直接返回 null
        }

        // 1. 从内存缓存中获取尺寸
        DynamicLayoutParams size = memoryCache.get(key);
        // A memory entry with height zero or less counts as a miss, and the stored string is read
        // instead.
        if (size != null && size.getHeight() > 0) {
            return size;
        }

        // 2. 从持久化存储中获取尺寸
        String sizeStr = storage.getString(key, null);
        if (!TextUtils.isEmpty(sizeStr)) {
            // 解析持久化存储中的尺寸字符串
            String[] sizeArr = sizeStr.split(",");
            // Only the two-part form written by saveItemSize is accepted; e.g. "320,180" gives
            // width 320 and height 180, while "320" or "1,2,3" falls through to null.
            if (sizeArr.length == 2) {
                try {
                    int width = Integer.parseInt(sizeArr[0]);
                    int height = Integer.parseInt(sizeArr[1]);
                    size = new DynamicLayoutParams(width, height);
                    // 将从持久化存储中获取的尺寸缓存到内存中
                    memoryCache.put(key, size);
                    return size;
                } catch (NumberFormatException e) {
                    // 解析错误，忽略
                }
            }
        }

        // 3. 如果内存缓存和持久化存储中都没有，返回 null
        return null;
    }

    public final void saveItemSize(String key, DynamicLayoutParams size) {
        if (size == null || TextUtils.isEmpty(key)) {
            return;
        }

        // 校验尺寸的合法性
        if (size.getWidth() <= 0 || size.getHeight() <= 0) {
            return;
        }

        // First write wins: a later save for the same key leaves both memory and storage
        // unchanged.
        if (memoryCache.containsKey(key)) {
            return;
        }
        memoryCache.put(key, size);
        // 持久化存储
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            String sizeStr = size.getWidth() + "," + size.getHeight();
            storage.putString(key, sizeStr);
        }
    }

    // 静态内部类，用于持有单例实例
    public static final class SingletonHolder {
        public static final ItemSizeCache INSTANCE;

        static {
            // Runs once, when SingletonHolder is first initialized, so getInstance builds the
            // cache lazily and the JVM serializes its construction.
            ItemSizeCache cache = new ItemSizeCache();
            cache.memoryCache = new ConcurrentHashMap<>();
            cache.storage = CipStorage.getInstance(SecurityHelper.getContext(), "dynamiclayout-layoutparams");
            INSTANCE = cache;
        }
    }
}
