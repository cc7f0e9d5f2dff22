/*
 * Runnable that obtains the IdleTaskManager singleton and swallows any Throwable the lookup
 * raises.
 */
package com.meituan.android.cipstorage;

public final class CleanTask implements Runnable {
  public CleanTask() {}

  @Override
  public void run() {
    try {
      IdleTaskManager.getInstance();
    } catch (Throwable t) {
    }
  }
}
