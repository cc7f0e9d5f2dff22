package com.sankuai.globalpay.service.container.neo.framework.compat;

/**
 * Posted to the kernel view, so dispatchResize runs on that view's thread. It keeps its owner
 * referenced until it runs.
 */
public final class CompatPostRunnable implements Runnable {
  public final CompatContainerCallback owner;
  public final int firstArg;
  public final int secondArg;

  public CompatPostRunnable(CompatContainerCallback owner, int firstArg, int secondArg) {
    this.owner = owner;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public void run() {
    owner.container.lifecycleHub.dispatchResize(firstArg, secondArg);
  }
}
