/*
 * Turns a SnapshotCache's dynamic data into a Litho component for off-screen rendering.
 * loadComponent creates a controller from the cache's options, starts loading the data, registers
 * a state listener, and then blocks the calling thread on a latch until the state reaches
 * READY_TO_RENDER. At that point the listener stores the component tree and the layout controller,
 * copies the template name and URL onto the cache, and passes timing data to the monitor. The
 * component is memoised, so later calls return it without loading again, and getController returns
 * a value only after a load has completed.
 */
package com.sankuai.litho.snapshot;

import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.api.DynamicContext;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicLayoutState;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.presenter.TemplateData;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.util.concurrent.CountDownLatch;

public final class SnapshotDataLoader {
  public final SnapshotCache cache;
  public final SnapshotMonitor monitor;
  /**
   * Written from the state listener; null until READY_TO_RENDER has been seen.
   */
  public DynamicLayoutController layoutController;
  public com.facebook.litho.i component;

  public SnapshotDataLoader(SnapshotCache cache, SnapshotMonitor monitor) {
    this.cache = cache;
    this.monitor = monitor;
  }

  /**
   * If the ready state carries a component tree of another type, the latch is still released but
   * component stays null, so the caller gets null.
   */
  public com.facebook.litho.i loadComponent() {
    if (component == null) {
      if (monitor != null) {
        monitor.markPageStart();
      }
      // A count of one is released only by READY_TO_RENDER. Other states are ignored, so await
      // keeps blocking until that state arrives.
      final CountDownLatch latch = new CountDownLatch(1);
      DynamicControllerImpl controller = cache.getDynamicOptions().createController(cache.getContext());
      controller.load(cache.getDynamicData());
      // removeListener is the controller's method that adds a state listener.
      controller.removeListener(
          new DynamicController.StateListener() {
            @Override
            public void onStateChanged(DynamicLayoutState state) {
              if (state == DynamicLayoutState.READY_TO_RENDER) {
                DynamicContext stateData = controller.getStateData();
                if (stateData.componentTree instanceof com.facebook.litho.i) {
                  component = (com.facebook.litho.i) stateData.componentTree;
                }
                layoutController = stateData.controller;
                cache.templateName = stateData.templateName;
                cache.templateUrl = stateData.templateUrl;
                monitor.setTraceReporter(stateData.trace);
                latch.countDown();
                if (monitor != null) {
                  monitor.recordComponentLoad();
                }
              }
            }
          });
      // An interrupt or other error while waiting is only logged; the method then returns whatever
      // component holds, which may be null.
      try {
        latch.await();
      } catch (Throwable e) {
        Logger2.logException("快照生成Component失败", e);
      }
    }
    return component;
  }

  @NonNull
  public TemplateData getTemplateData() {
    // Builds a new TemplateData from the cache's dynamic data on each call instead of reusing a
    // stored one.
    return cache.getDynamicData().toTemplateData();
  }

  public DynamicLayoutController getController() {
    return layoutController;
  }
}
