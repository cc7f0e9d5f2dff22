/*
 * Process-wide LRU store of TagNode trees keyed by non-empty strings. put keeps what
 * TagNode.deepCopy returns rather than the caller's node. getCopy hands out another such copy,
 * while get returns the cached node itself.
 */
package com.meituan.android.dynamiclayout.controller.cache;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.viewmodel.TagNode;

/**
 * 模板缓存类
 */
public final class TemplateCache {

    public static volatile TemplateCache instance;

    public static TemplateCache getInstance() {
        if (instance == null) {
            synchronized (TemplateCache.class) {
                if (instance == null) {
                    instance = new TemplateCache();
                }
            }
        }
        return instance;
    }

    public final LruCache<String, TagNode> entries;

    public TemplateCache() {
        // LruCache counts entries by default, so once 50 keys are stored, adding a new one evicts
        // the least recently used.
        entries = new LruCache<>(50);
    }


    @Nullable
    public TagNode get(String key) {
        // Null or empty keys always miss, and put never stores them.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return entries.get(key);
    }

    @Nullable
    public TagNode getCopy(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        TagNode entry = entries.get(key);
        if (entry != null) {
            return TagNode.deepCopy(entry.getRoot(), entry);
        }
        return null;
    }

    public void put(TagNode entry, String key) {
        if (TextUtils.isEmpty(key) || entry == null) {
            return;
        }
        TagNode deepCopy = TagNode.deepCopy(entry.getRoot(), entry);
        entries.put(key, deepCopy);
    }
}
