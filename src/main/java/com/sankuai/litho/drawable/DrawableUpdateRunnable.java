/*
 * Refreshes the error placeholder of a DynamicImageDrawable. When the drawable has a controller
 * and is initialized, the error drawable is prepared again at the drawable's current bounds size
 * and stored back. Then, if the drawable is showing its error state, showError is called again.
 */
package com.sankuai.litho.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;

public final class DrawableUpdateRunnable implements Runnable {

  public final DynamicImageDrawable content;

  public DrawableUpdateRunnable(DynamicImageDrawable content) {
    this.content = content;
  }

  @Override
  public void run() {
    DynamicLayoutController layoutController = content.getController();
    // Without a controller there is no Context to prepare with, so nothing runs, not even
    // showError.
    if (layoutController == null) return;
    if (content.isInitialized()) {
      Context context = layoutController.getContext();
      Drawable errorDrawable = content.errorDrawable;
      errorDrawable = DelegateDrawable.prepareDrawable(
          context,
          errorDrawable,
          content.getBounds().width(),
          content.getBounds().height());
      content.errorDrawable = errorDrawable;
    }
    // This check does not depend on initialization, so an uninitialized drawable that is showing
    // its error re-runs showError with its unchanged error drawable.
    if (content.showingError) {
      content.showError();
    }
  }
}
