package com.meituan.android.cipstorage;

/**
 * The goal path's forced clean of the video player's cache, under the "videoConfig" option.
 */
public final class KwaiVideoCleanTask implements Runnable {
  @Override
  public void run() {
    VideoCacheCleaner.cleanVideoCache(new VideoCacheCleaner(), CipsGlobals.appContext, true);
  }
}
