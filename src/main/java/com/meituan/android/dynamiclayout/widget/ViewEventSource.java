/*
 * Implemented by objects that take a ViewEventListener for their view events.
 */
package com.meituan.android.dynamiclayout.widget;

public interface ViewEventSource {
  void setViewEventListener(ViewEventListener eventListener);
}
