package com.meituan.android.cipstorage;

import android.app.Application;

/**
 * The goal path's forced clean of the mini-game cache under the app data directory.
 */
public final class CacheCleanTask2 implements Runnable {
  public final Application app;

  public CacheCleanTask2(Application app) {
    this.app = app;
  }

  @Override
  public void run() {
    new CacheCleaner(app).cleanCache(true);
  }
}
