/*
 * Process-wide access point for snapshot caches, reached through a lazily created singleton that
 * holds a main-thread Handler, a Gson instance and a ConcurrentHashMap of SnapshotCache objects
 * keyed by snapshot key. Lookups read only the map and return null when the snapshot feature is
 * switched off in DynamicLayoutConfig. Saving serialises a cache to JSON with Gson and writes it
 * through LayoutFileManager under its snapshot key; the map is not changed.
 */
package com.sankuai.litho.snapshot;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.Gson;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.LayoutFileManager;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 针对于单例的快照的管理类
 */
public final class SnapshotCacheManager {

  public Handler mainHandler;
  public Gson gson;
  public ConcurrentHashMap cacheMap;

  /**
   * Holder idiom: the JVM runs this static block once, when getInstance first touches the class,
   * and class initialisation is thread-safe, so all three fields are set before any caller sees
   * the instance.
   */
  public static final class SingletonHolder {
    public static final SnapshotCacheManager instance;

    static {
      instance = new SnapshotCacheManager();
      instance.mainHandler = new Handler(Looper.getMainLooper());
      instance.gson = new Gson();
      instance.cacheMap = new ConcurrentHashMap();
    }
  }

  public static SnapshotCacheManager getInstance() {
    return SnapshotCacheManager.SingletonHolder.instance;
  }

  public Handler getMainHandler() {
    return mainHandler;
  }

  /**
   * Returns null when snapshots are disabled, when the key is empty or absent, or when the lookup
   * throws; a thrown error is logged and reported, not rethrown.
   */
  public SnapshotCache getSnapshotIfExist(String snapshotKey) {
    if (!DynamicLayoutConfig.getSnapshotEnabled()) {
      return null;
    }

    try {
      // The empty check also keeps a null key away from ConcurrentHashMap, which throws
      // NullPointerException on null keys.
      if (!TextUtils.isEmpty(snapshotKey) && cacheMap.containsKey(snapshotKey)) {
        SnapshotCache cache = (SnapshotCache) cacheMap.get(snapshotKey);
        return cache;
      }
    } catch (Throwable e) {
      Logger2.e("getSnapshotIfExist", "获取快照异常 snapshotKey=%s", e, snapshotKey);
      com.google.mlkit.vision.text.d.h(
          "dynamic_snapshot", "biz-recommend", "getSnapshotIfExist", e, "获取快照异常 snapshotKey=%s", snapshotKey);
    }
    return null;
  }


  /**
   * A null cache or a cache with an empty key is dropped without any log.
   */
  public void saveSnapshot(SnapshotCache cache) {
    if (cache == null) {
      return;
    }
    String snapshotKey = cache.getSnapshotKey();
    if (TextUtils.isEmpty(snapshotKey)) {
      return;
    }
    String json = gson.toJson(cache);
    LayoutFileManager fileManager = LayoutFileManager.getInstance(SecurityHelper.getContext());
    // getBytes() uses the platform default charset, which is UTF-8 on Android.
    fileManager.writeCache(snapshotKey, json.getBytes());
  }

}
