/*
 * Shows a loading dialog that the user cannot cancel, with a spinner image and an optional
 * caption. The first `super.show()` runs `onCreate`, which inflates the layout and binds the
 * views. `showWithText` then styles the caption and starts an endless animator that turns the
 * image in 30-degree steps. `dismiss` closes the dialog and cancels the animator.
 */
package com.meituan.android.neohybrid.app.base.view;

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

import com.meituan.android.neohybrid.app.AppIds;
import com.meituan.android.neohybrid.app.AppLayouts;
import com.meituan.android.neohybrid.app.AppStyles;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;

public class DefaultLoadingDialog extends Dialog {

  /**
   * loading 视图下需要加载的Text
   */
  public String loadingText;

  /**
   * loading状态的文本视图
   */
  public TextView loadingTextView;

  /**
   * loading状态的图片视图
   */
  public ImageView loadingImage;

  /**
   * loading状态的总布局容器
   */
  public LinearLayout loadingContainer;

  /**
   * 动画管理器
   */
  public ValueAnimator rotationAnimator;

  /**
   * Start frame shared by all instances and read modulo 12. For example, 14 starts the spinner at
   * frame 2, which is 60 degrees.
   */
  public static int frameOffset;

  public DefaultLoadingDialog(Context context) {
    super(context, AppStyles.neo_dialog_loading);
  }

  @Deprecated
  @Override
  public final void show() {
    // Empty text makes `showWithText` take the no-caption branch.
    showWithText("");
  }

  public final void showWithText(String text) {
    // `super.show()` must run first, because on the first show it triggers `onCreate`, which binds
    // the views used below; before that they are null.
    super.show();
    loadingText = text;
    if (!TextUtils.isEmpty(loadingText)) {
      loadingTextView.setText(loadingText);
      // Converts 7.5dp to pixels and truncates. At density 3 this is 22.5, so the padding is 22
      // px.
      loadingTextView.setPadding(0, (int) (7.5 * loadingTextView.getResources().getDisplayMetrics().density), 0, 0);
      loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      loadingContainer.setPadding(0, (int) (5.5 * loadingTextView.getResources().getDisplayMetrics().density), 0, 0);
    } else {
      // With no caption, the paddings and text size are zeroed so the text view takes no visible
      // space.
      loadingImage.setPadding(0, 0, 0, 0);
      loadingTextView.setPadding(0, 0, 0, 0);
      loadingTextView.setTextSize(0);
    }
    //起始帧，每帧旋转30度
    int startFrame = frameOffset % 12;
    // Twelve consecutive integers give twelve discrete frames. With start 5 the rotations are
    // 150°, 180° … 330°, then 0° … 120°, because the listener maps each value modulo 12 to
    // degrees.
    rotationAnimator = ValueAnimator.ofInt(startFrame, startFrame+1, startFrame+2, startFrame+3,
            startFrame+4, startFrame+5, startFrame+6, startFrame+7, startFrame+8, startFrame+9, startFrame+10, startFrame+11);
    // Sets the start angle now, so the image does not show 0° before the first animator update.
    loadingImage.setRotation((float) (startFrame * 30));
    rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int curValue = (int) valueAnimator.getAnimatedValue();
        loadingImage.setRotation((float) (curValue % 12 * 30));
      }
    });
    // One turn every 500 ms, about 42 ms per frame. It restarts forever until `dismiss` cancels
    // it.
    rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
    rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
    rotationAnimator.setInterpolator(new LinearInterpolator());
    rotationAnimator.setDuration(500);
    rotationAnimator.start();
  }

  @Override
  public final void dismiss() {
    super.dismiss();
    // `dismiss` can run before any `showWithText`, when no animator exists yet.
    if (rotationAnimator != null) {
      rotationAnimator.cancel();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view lookups below depend on this layout being set first. The dialog then closes only
    // through `dismiss`, since back and outside touches are disabled.
    Target35EdgeToEdgeAop.hookDialogSetContentView(this, AppLayouts.neo_loading_layout);
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    loadingTextView = findViewById(AppIds.neo_loading_text);
    loadingImage = findViewById(AppIds.neo_loading_img);
    loadingContainer = findViewById(AppIds.neo_loading_container);
  }
}
