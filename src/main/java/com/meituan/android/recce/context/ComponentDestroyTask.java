/*
 * Runnable, posted by RecceComponent.destroy, that asks the host interface to destroy the
 * component's root view by tag, unless the component has no root view or no host interface exists
 * yet.
 */
package com.meituan.android.recce.context;

public final class ComponentDestroyTask implements Runnable {

  public final RecceContext recceContext;
  public final RecceComponent component;

  public ComponentDestroyTask(RecceContext context, RecceComponent component) {
    recceContext = context;
    this.component = component;
  }

  @Override
  public final void run() {
    if (component.getRootView() != null && recceContext.hostInterface != null) {
      recceContext.hostInterface.destroyRootView(component.getRootViewTag());
    }
  }
}
