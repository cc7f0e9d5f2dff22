/*
 * Handles the result of a review-info Task. On success it reports 1 through the owning
 * StoreReviewModule's reportRaptor and passes the ReviewInfo and the tracker's current Activity to
 * the module's manager. It then chains a ReviewCompletionListener onto the Task that call returns.
 * On failure it reports 0 with a reason tag instead.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.i;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.d;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;

class RequestListener implements OnCompleteListener<ReviewInfo> {
  final StoreReviewModule outer;
  public RequestListener(StoreReviewModule module) {
    outer = module;
  }

  @Override
  public void onComplete(@NonNull Task<ReviewInfo> request) {
    if (request.isSuccessful()) {
      outer.reportRaptor("StoreReview_RequestFlow_Result", 1, null);
      i.m("StoreReview", "评价Task完成");
      ReviewInfo reviewInfo = request.getResult();
      Activity activity = CurrentActivityTracker.instance.getCurrentActivity();
      Task<Void> flow = ((d)(outer.manager)).a(activity, reviewInfo);
      flow.addOnCompleteListener(new ReviewCompletionListener(this));
    } else {
      String reason = "unknown_error";
      Exception error = request.getException();
      // A ReviewException's code becomes the reason, so code 3 gives "error_code_3"; any other
      // exception, or none, keeps "unknown_error".
      if (error instanceof ReviewException) {
        int e = ( (ReviewException) error).a();
        reason = "error_code_" + e;
        i.f("StoreReview", "跳转评价失败, code: {0}", error, Integer.valueOf(e));
      } else {
        i.f("StoreReview", "跳转评价失败", error);
      }

      outer.reportRaptor("StoreReview_RequestFlow_Result", 0, reason);
    }
  }
}
