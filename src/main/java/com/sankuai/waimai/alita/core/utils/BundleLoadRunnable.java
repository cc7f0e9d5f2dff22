/*
 * Starts a bundle-mode AsyncUtil.BundleLoadTask for one bundle; loadBundleAsync runs it on the
 * main thread, directly or through a post, and exceptions while starting are swallowed.
 */
package com.sankuai.waimai.alita.core.utils;

import com.sankuai.waimai.alita.bundle.MachBundle2;

/** 加载Bundle任务 */
public final class BundleLoadRunnable implements Runnable {

  public final MachBundle2 bundle;

  public BundleLoadRunnable(MachBundle2 machBundle2) {
    bundle = machBundle2;
  }

  @Override
  public void run() {
    try {
      AsyncUtil.BundleLoadTask<Object> task = new AsyncUtil.BundleLoadTask<>(bundle);
      task.execute();
    } catch (Exception e) {
    }
  }
}
