/*
 * Click handler with two behaviors chosen by mode: mode 0 casts target to
 * FaceDetectionSubFragment2$RequestCallback and posts an o9 task built from it to the outer
 * fragment's main handler, and any other mode passes target and the view to IncomingFloatBanner.e.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.facetec.sdk.o9;
import com.tencent.qcloud.tuikit.callkit.view.component.incomingbanner.IncomingFloatBanner;

public final class BannerClickListener implements View.OnClickListener {

  public final int mode;

  public final Object target;


  public BannerClickListener(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    switch (mode) {
      case 0: {
        final FaceDetectionSubFragment2$RequestCallback owner = (FaceDetectionSubFragment2$RequestCallback) target;
        owner.this$0.mainHandler.post(new o9(owner, 2));
      }
      break;
      default:
        IncomingFloatBanner.e((IncomingFloatBanner) target, v);
        break;
    }
  }
}
