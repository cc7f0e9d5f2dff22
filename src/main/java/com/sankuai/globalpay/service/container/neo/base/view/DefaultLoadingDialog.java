/*
 * A loading dialog that cannot be cancelled, showing a spinner image turned in 30-degree steps and
 * an optional message under it. showMessage shows the dialog, lays out the message views and
 * starts a ValueAnimator that repeats without end, whose RotationUpdateListener turns spinnerView;
 * dismiss cancels that animator. The static frameIndex is shared by every instance, so a new
 * dialog resumes the spinner at the angle the last one reached.
 */
package com.sankuai.globalpay.service.container.neo.base.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.globalpay.service.IdRes2;
import com.sankuai.globalpay.service.LayoutRes2;
import com.sankuai.globalpay.service.StyleResIds;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;

public class DefaultLoadingDialog extends Dialog {
  
  /**
   * Last frame value applied by RotationUpdateListener; only its remainder mod 12 is used as the
   * next start frame.
   */
  public static int frameIndex = 0;
  
  public ImageView spinnerView;
  public TextView messageView;
  public String message;
  @Nullable
  public ValueAnimator animator;
  public LinearLayout containerView;
  
  public DefaultLoadingDialog(@NonNull Context context) {
    super(context, StyleResIds.neo_dialog_loading);
  }
  
  public final void showMessage(String message) {
    // Showing first runs onCreate on the first showing, which binds messageView, spinnerView and
    // containerView; the view calls below would hit null fields without it.
    super.show();
    
    this.message = message;
    
    if (!TextUtils.isEmpty(this.message)) {
      messageView.setText(this.message);
      // Padding is converted from dp to pixels: at density 2.0, 7.5 becomes 15 and the 5.5 below
      // becomes 11, with any fraction cut off by the int cast.
      messageView.setPadding(0, (int)(7.5 * messageView.getResources().getDisplayMetrics().density), 0, 0);
      messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      containerView.setPadding(0, (int)(5.5 * messageView.getResources().getDisplayMetrics().density), 0, 0);
    } else {
      // With no message, the text shrinks to size 0 and the paddings are cleared, so only the
      // spinner takes space.
      spinnerView.setPadding(0, 0, 0, 0);
      messageView.setPadding(0, 0, 0, 0);
      messageView.setTextSize(0);
    }
    
    // Twelve frames per turn, 30 degrees each, continuing from the last shown frame.
    int start = frameIndex % 12;
    // Example: frameIndex 25 gives start 1 and values 1 to 12, drawn as 30 to 360 degrees; values
    // above 11 still land on the same twelve angles because rotation wraps every 360.
    int[] range = new int[12];
    for (int i = 0; i < range.length; i++) {
      range[i] = start + i;
    }
    
    animator = ValueAnimator.ofInt(range);
    // Set at once so the first drawn frame matches the start frame before the animator's first
    // update arrives.
    spinnerView.setRotation(start * 30);
    animator.addUpdateListener(new RotationUpdateListener(this));
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.setInterpolator(new LinearInterpolator());
    // One twelve-frame turn every 500 ms, about 42 ms per 30-degree step; the linear interpolator
    // keeps the steps evenly spaced.
    animator.setDuration(500);
    animator.start();
  }
  
  @Override
  @Deprecated
  public final void show() {
    this.showMessage("");
  }
  
  @Override
  public final void dismiss() {
    super.dismiss();
    
    // animator is still null if the dialog is dismissed without ever having been shown through
    // showMessage.
    if (animator != null) {
      animator.cancel();
    }
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Target35EdgeToEdgeAop.hookDialogSetContentView(this, LayoutRes2.neo_loading_layout);
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    messageView = findViewById(IdRes2.neo_loading_text);
    spinnerView = findViewById(IdRes2.neo_loading_img);
    containerView = findViewById(IdRes2.neo_loading_container);
  }
}
