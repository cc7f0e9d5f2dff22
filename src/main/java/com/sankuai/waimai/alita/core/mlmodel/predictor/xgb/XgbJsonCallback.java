/*
 * Turns a JS engine's string result into a prediction result for a ResultDispatcher. The string is
 * parsed as JSON and its "data" member is handed on, while a failed call, a non-string value or a
 * parse error is reported as a failure instead.
 */
package com.sankuai.waimai.alita.core.mlmodel.predictor.xgb;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.engine.JsEngine;
import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;
import com.sankuai.waimai.alita.core.mlmodel.predictor.base.PredictionHelper;
import com.sankuai.waimai.alita.core.mlmodel.predictor.task.ResultDispatcher;

import org.json.JSONObject;

/**
 * 解析js返回的json，取出data作为预估结果
 */
public final class XgbJsonCallback implements JsEngine {
  /**
   * 模型创建请求
   */
  public final XgbPredictor.XgbRequest request;
  /**
   * 结果处理器
   */
  public final ResultDispatcher task;

  public XgbJsonCallback(XgbPredictor.XgbRequest request, ResultDispatcher task) {
    this.request = request;
    this.task = task;
  }

  @Override
  public final void onSuccess(@Nullable String s, @Nullable AlitaJSValue value) {
    if (value.getType() == AlitaJSValue.Type.STRING) {
      String jsonStr = value.stringValue();
      // The try also covers onJsonResponse, so an exception it throws is reported as a failure
      // too. For example, {"data":[0.3]} passes the array [0.3], and a missing "data" passes null.
      try {
        JSONObject object = new JSONObject(jsonStr);
        Object data = object.opt("data");
        PredictionHelper.onJsonResponse(task, data);
      } catch (Exception e) {
        PredictionHelper.onJsonCreateFailed(task, e);
      }
    } else {
      Exception e = new Exception("js result is not string");
      PredictionHelper.onJsonCreateFailed(task, e);
    }
  }

  @Override
  public final void onFailed(@Nullable Exception e) {
    PredictionHelper.onJsonCreateFailed(task, e);
  }
}
