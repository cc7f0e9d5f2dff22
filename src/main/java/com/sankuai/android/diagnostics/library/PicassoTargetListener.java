/*
 * Load target for one image request that logs each lifecycle callback and finishes its diagnostic
 * item. It finishes with 80 on success, 0 on failure and 50 when the load is cleared. Success and
 * failure also report the milliseconds since the start time taken in loadImage.
 */
package com.sankuai.android.diagnostics.library;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.nvnetwork.NvUtils;
import com.sankuai.android.diagnostics.DiagnosticRecorder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.p;
import com.squareup.picasso.r;

public final class PicassoTargetListener extends r {

  public final PicassoDiagnosticModule module;
  public final DiagnosticRecorder logger;
  public final String tag;
  public final long startTime;

  public PicassoTargetListener(long startTime, DiagnosticRecorder logger,
      PicassoDiagnosticModule module, String tag) {
    this.module = module;
    this.logger = logger;
    this.tag = tag;
    this.startTime = startTime;
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    super.onLoadCleared(placeholder);
    logger.log(module, tag, "Target onLoadCleared");
    // A cleared load finishes with no elapsed time.
    logger.finishItem(module, tag, (short) 50, "取消 ");
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    super.onLoadFailed(e, errorDrawable);
    long elapsedTime = System.currentTimeMillis() - startTime;
    // Log.getStackTraceString returns an empty string for a null throwable and for some network
    // errors; e.toString() is then used when e exists.
    String msg = Log.getStackTraceString(e);
    if (TextUtils.isEmpty(msg) && e != null) {
      msg = e.toString();
    }
    logger.log(module, tag, "Target onLoadFailed:" + msg);
    if (NvUtils.enabled) {
      logger.finishItem(module, tag, (short) 0, "失败 " + elapsedTime);
    } else {
      logger.finishItem(module, tag, (short) 0, "失败 " + elapsedTime + "ms");
    }
  }

  @Override
  public void onLoadStarted(Drawable placeholder) {
    super.onLoadStarted(placeholder);
    logger.log(module, tag, "Target onLoadStarted");
  }

  @Override
  public void onResourceReady(p resource,
      Picasso.LoadedFrom loadedFrom) {
    super.onResourceReady(resource, loadedFrom);
    long elapsedTime = System.currentTimeMillis() - startTime;
    logger.log(module, tag, "Target onResourceReady");
    // Example: 250 ms elapsed gives text ending in "250" when NvUtils.enabled is true, and "250ms"
    // otherwise; failures follow the same rule.
    if (NvUtils.enabled) {
      logger.finishItem(module, tag, (short) 80, "成功 " + elapsedTime);
    } else {
      logger.finishItem(module, tag, (short) 80, "成功 " + elapsedTime + "ms");
    }
  }
}
