/*
 * Wraps a SnackbarHelper as a toast. make creates it for a view and applies a fixed corner radius,
 * max width and margin using its layout's context; show and dismiss pass straight to the wrapped
 * helper.
 */
package com.meituan.roodesign.widgets.toast;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.facebook.litho.e1;
import com.sankuai.meituan.android.ui.widget.SnackbarHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class RooToast {
  @NonNull public SnackbarHelper wrappedToast;

  /**
   * Source-only marker for the duration argument; it lists no allowed values and is gone at run
   * time.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @Retention(RetentionPolicy.SOURCE)
  public @interface Duration {}

  @NonNull
  public static RooToast make(
      @NonNull View view, @NonNull CharSequence text, @RooToast.Duration int duration) {
    SnackbarHelper wrapped = SnackbarHelper.make(view, text, duration);
    RooToast toast = new RooToast();
    // Without a layout there is no context to size from, so styling is skipped but the helper is
    // still wrapped and returned.
    if (wrapped.getLayout() != null) {
      final Context context = wrapped.getLayout().getContext();
      wrapped.setCornerRadius(e1.b(context, 12.0F));
      wrapped.setMaxWidth(e1.b(context, 240.0F));
      wrapped.setMargin(e1.b(context, 12.0F));
    }
    toast.wrappedToast = wrapped;
    return toast;
  }

  public final void dismiss() {
    wrappedToast.dismiss();
  }

  public final void show() {
    wrappedToast.show();
  }
}
