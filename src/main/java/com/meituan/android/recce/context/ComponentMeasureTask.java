/*
 * Runnable that reads a root view's measured size from the UI manager and hands width and height
 * to the context's component for that tag.
 */
package com.meituan.android.recce.context;

import com.meituan.android.recce.views.base.module.RecceUIManagerModule;

public final class ComponentMeasureTask implements Runnable {

  public final RecceUIManagerModule uiManager;
  public final RecceContext recceContext;
  public final int rootViewTag;

  public ComponentMeasureTask(RecceContext context, RecceUIManagerModule module, int tag) {
    recceContext = context;
    uiManager = module;
    rootViewTag = tag;
  }

  @Override
  public final void run() {
    int[] measuredSize = uiManager.getMeasuredSize(rootViewTag);
    // The component is looked up when the task runs, so one removed in the meantime gets no size.
    RecceComponentApi component = recceContext.getComponent(rootViewTag);
    if (component != null) {
      component.onContentSizeChanged(measuredSize[0], measuredSize[1]);
    }
  }
}
