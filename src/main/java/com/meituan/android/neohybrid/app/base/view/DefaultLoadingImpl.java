/*
 * Adapts `DefaultLoadingDialog` to the `LoadingDialog` protocol. Until `create` runs, `show` and
 * `dismiss` do nothing and `isShowing` returns false.
 */
package com.meituan.android.neohybrid.app.base.view;

import android.content.Context;

import com.meituan.android.neohybrid.protocol.view.LoadingDialog;

public class DefaultLoadingImpl implements LoadingDialog {
  public DefaultLoadingDialog dialog;

  @Override
  public final void show(String text) {
    if (dialog != null) {
      dialog.showWithText(text);
    }
  }

  @Override
  public final void create(Context context) {
    // Each call replaces the held dialog with a new one bound to the given context.
    dialog = new DefaultLoadingDialog(context);
  }

  @Override
  public final void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Override
  public final boolean isShowing() {
    if (dialog != null) {
      return dialog.isShowing();
    }
    return false;
  }
}
