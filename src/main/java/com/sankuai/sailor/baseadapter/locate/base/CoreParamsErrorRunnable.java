/*
 * Runnable that hands a stored error code and message to a delegate's callback, posted when
 * results arrive off the main thread.
 */
package com.sankuai.sailor.baseadapter.locate.base;

public final class CoreParamsErrorRunnable implements Runnable {
  /**
   * Holds the error code passed by notifyError, despite its name.
   */
  public final int scene;
  public final CoreParamsService.ThreadResultDelegate listener;
  public final String errorMessage;

  public CoreParamsErrorRunnable(CoreParamsService.ThreadResultDelegate listener, int scene, String errorMessage) {
    this.listener = listener;
    this.scene = scene;
    this.errorMessage = errorMessage;
  }

  @Override
  public final void run() {
    listener.callback.onError(scene, errorMessage);
  }
}
