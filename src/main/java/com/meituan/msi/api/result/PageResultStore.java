/*
 * A singleton keeps the latest PageResult for each activity, and every read and write locks the
 * map. storeResult turns a raw activity result into a PageResult and saves it, and getPageResult
 * later reads it back.
 */
package com.meituan.msi.api.result;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.WeakHashMap;

public final class PageResultStore {

  /**
   * Weak keys let an entry vanish once its activity is garbage-collected, without removeResult.
   */
  public final WeakHashMap<Activity, PageResult> pageResults = new WeakHashMap<>();

  public static final class InstanceHolder {
    public static final PageResultStore instance = new PageResultStore();
  }

  public static PageResultStore getInstance() {
    return InstanceHolder.instance;
  }

  public final PageResult getResult(Activity key) {
    synchronized (pageResults) {
      return pageResults.get(key);
    }
  }

  public final PageResult storeResult(@Nullable Activity key, int resultCode, @Nullable Intent intent) {
    try {
      PageResult result = new PageResult(0, "");
      // Without an intent carrying resultData, the given resultCode is discarded and CANCELED with
      // empty data is recorded.
      if (intent != null && intent.hasExtra("resultData")) {
        result.resultData = intent.getStringExtra("resultData");
        result.resultCode = resultCode;
      } else {
        result.resultData = "";
        result.resultCode = Activity.RESULT_CANCELED;
      }
      synchronized (pageResults) {
        // A null key still yields a built result; it is just not stored.
        if (key != null) {
          pageResults.put(key, result);
        }
      }

      return result;
    } catch (Throwable ignored) {

    }

    // Reached only when something above throws.
    return null;
  }

  public final void removeResult(Activity key) {
    synchronized (pageResults) {
      if (key != null) {
        pageResults.remove(key);
      }
    }
  }
}
