package com.meituan.android.common.weaver.impl.natives;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The image views that an activity's layouts inflate, per activity id: each view id with the
 * drawable its layout gives it as src. A later pair for the same view id replaces the earlier.
 */
public final class ViewInfoManager {

    private static final ViewInfoManager INSTANCE = new ViewInfoManager();

    private final ConcurrentHashMap<String, Map<Integer, Integer>> imageInfos = new ConcurrentHashMap<>();

    private ViewInfoManager() {
    }

    public static ViewInfoManager getInstance() {
        return INSTANCE;
    }

    public void putImageInfo(@NonNull String activityId, int viewId, int srcId) {
        Map<Integer, Integer> images = imageInfos.get(activityId);
        if (images == null) {
            images = new HashMap<>();
            Map<Integer, Integer> existing = imageInfos.putIfAbsent(activityId, images);
            if (existing != null) {
                images = existing;
            }
        }
        synchronized (images) {
            images.put(viewId, srcId);
        }
    }
}
