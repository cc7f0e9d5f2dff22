/*
 * Relays the outcome of a feedback send to a script callback: each emitted value is cast to
 * boolean and passed on with an empty message, while an error passes false with the exception
 * message and is logged.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.android.meituan.multiprocess.LogUtils;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

import rx.Subscriber;

final class FeedbackSubscriber extends Subscriber {
  private final MPJSCallBack callback;

  FeedbackSubscriber(MPJSCallBack callback) {
    this.callback = callback;
  }

  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
    String msg = e.getMessage();
    RoadTestFeedbackModule.handleCallback(callback, false, msg);
    LogUtils.logError("FeedbackModule", "sendFeedback", e);
  }

  @Override
  public void onNext(Object object) {
    RoadTestFeedbackModule.handleCallback(callback, (boolean) object, "");
  }
}
