/*
 * Finds the engine that owns a React context and, on the UI thread, asks each non-null container
 * of that engine to show its error view. If no engine is found, nothing happens.
 */
package com.meituan.android.mrn.utils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.meituan.android.mrn.container.MRNContainer;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.util.MrnLogger;

import java.util.List;

public final class MrnErrorUtils {
  public static void showErrorViewForContext(ReactApplicationContext context) {
    showErrorViewForEngine(StatisticsUtils.findMrnEngine(context));
  }

  public static void showErrorViewForEngine(final MRNInstance engine) {
    if (engine == null) {
      return;
    }
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // An error from any container is logged, not rethrown. It ends the loop for the remaining
        // containers but does not crash the UI thread.
        try {
          List<MRNContainer> containers = engine.getContainers();
          for (MRNContainer container : containers) {
            if (container != null) {
              container.showErrorView();
            }
          }
        } catch (Throwable throwable) {
          MrnLogger.logError("[MRNErrorUtil@showErrorView@run]", throwable);
        }
      }
    });
  }

}
