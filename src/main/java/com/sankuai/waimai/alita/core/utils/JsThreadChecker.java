/*
 * Keeps weak references to registered JS threads and lets callers assert they are running on one
 * of them. Both methods do nothing while InitState.isThreadCheckDisabled() returns true.
 * checkJsThread throws IllegalStateException when the current thread matches no live registered
 * thread.
 */
package com.sankuai.waimai.alita.core.utils;

import android.os.HandlerThread;

import com.sankuai.waimai.alita.platform.init.InitState;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JsThreadChecker {
    /**
     * Weak references let a finished thread be collected; cleared entries stay in the list and are
     * skipped. Copy-on-write lets a check iterate while another thread registers.
     */
    public static CopyOnWriteArrayList<WeakReference<Thread>> threads;

  public static void checkJsThread() {
    if (InitState.isThreadCheckDisabled()) {
      return;
    }

    // 当前线程须为已注册的JS线程之一
    boolean isCurrentCheckInJsThread = false;
    for (int i = 0; i < threads.size(); i++) {
      WeakReference<Thread> jsThreadRef = threads.get(i);
      if (jsThreadRef != null) {
        Thread t = jsThreadRef.get();
        // Compares by identity; the loop keeps scanning after a match.
        if (t != null && t == Thread.currentThread()) {
          isCurrentCheckInJsThread = true;
        }
      }
    }
    if (!isCurrentCheckInJsThread) {
      throw new IllegalStateException("不能在非JS线程使用JS操作");
    }
  }

  public static void registerThread(HandlerThread jsThread) {
    if (InitState.isThreadCheckDisabled()) {
      return;
    }

    if (threads == null) {
      threads = new CopyOnWriteArrayList();
    }

    threads.add(new WeakReference(jsThread));
  }
}
