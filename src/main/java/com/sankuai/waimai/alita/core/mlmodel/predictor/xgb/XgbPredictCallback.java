/*
 * Adapts JS engine completion to predictor creation. Any successful run reports the stored request
 * as created and ignores the engine key and value; a failure passes its exception to
 * onCreateFailed.
 */
package com.sankuai.waimai.alita.core.mlmodel.predictor.xgb;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.engine.JsEngine;
import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;
import com.sankuai.waimai.alita.core.mlmodel.predictor.PredictorCreateCallback;

/**
 * js执行回调，转发给预估器创建回调
 */
public final class XgbPredictCallback implements JsEngine {
  /**
   * 预估创建回调
   */
  public final PredictorCreateCallback predictor;
  /**
   * The request handed to onCreateSucceeded.
   */
  public final XgbPredictor.XgbRequest request;

  public XgbPredictCallback(PredictorCreateCallback predictor, XgbPredictor.XgbRequest request) {
    this.predictor = predictor;
    this.request = request;
  }

  @Override
  public final void onSuccess(@Nullable String engineKey, @Nullable AlitaJSValue value) {
    predictor.onCreateSucceeded(request);
  }

  @Override
  public final void onFailed(@Nullable Exception e) {
    predictor.onCreateFailed(e);
  }
}
