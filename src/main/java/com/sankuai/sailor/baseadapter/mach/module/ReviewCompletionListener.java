/*
 * Runs when the Task chained by RequestListener completes, without checking isSuccessful. It calls
 * the owning StoreReviewModule's version and date setters, reports a launch-flow value of 1 and
 * logs, reaching the module through the listener's outer field.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.i;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ReviewCompletionListener implements OnCompleteListener<Void> {
  final RequestListener listener;
  public ReviewCompletionListener(RequestListener requestListener) {
    listener = requestListener;
  }

  @Override
  public void onComplete(@NonNull Task<Void> task) {
    StoreReviewModule storeReviewModule = this.listener.outer;
    storeReviewModule.setRequestedReviewVersion();
    storeReviewModule.setRequestedReviewDate();
    storeReviewModule.reportRaptor("StoreReview_LaunchFlow_Result", 1, null);
    i.m("StoreReview", "用户评价完成");
    return;
  }
}
