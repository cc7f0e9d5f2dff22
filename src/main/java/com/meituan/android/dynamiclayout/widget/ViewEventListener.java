/*
 * Callback that receives an integer event id and the view involved.
 */
package com.meituan.android.dynamiclayout.widget;

import android.view.View;

public interface ViewEventListener {
  void onViewEvent(int eventId, View view);
}
