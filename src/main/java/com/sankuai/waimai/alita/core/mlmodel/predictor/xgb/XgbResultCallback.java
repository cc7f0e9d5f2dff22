/*
 * Wraps an XgbPredictCallback so that the JS string result is stored on the request before the
 * wrapped callback runs. On failure it stores an empty string instead.
 */
package com.sankuai.waimai.alita.core.mlmodel.predictor.xgb;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.engine.JsEngine;
import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;

/**
 * 记录js执行结果后转发回调
 */
public final class XgbResultCallback implements JsEngine {
  /**
   * 模型创建请求
   */
  public final XgbPredictor.XgbRequest request;
  /**
   * alita js处理回调
   */
  public final XgbPredictCallback callback;

  public XgbResultCallback(XgbPredictor.XgbRequest request, XgbPredictCallback callback) {
    this.request = request;
    this.callback = callback;
  }

  @Override
  public final void onSuccess(@Nullable String s, @Nullable AlitaJSValue value) {
    // Set first, so the request passed on to onCreateSucceeded already holds s.
    request.result = s;
    callback.onSuccess(s, value);
  }

  @Override
  public final void onFailed(@Nullable Exception e) {
    request.result = "";
    callback.onFailed(e);
  }
}
