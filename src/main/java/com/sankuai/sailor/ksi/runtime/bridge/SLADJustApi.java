/*
 * Forwards Adjust event reports from the bridge to AdjustUtil. Each method checks its required
 * fields first and answers onError with 29999 when any is empty; success answers onSuccess with no
 * data.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.text.TextUtils;

import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiCallback;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.market.marketing.AdjustUtil;

import java.util.HashMap;

public class SLADJustApi implements IKsiApi {

  /**
   * 上报Adjust 行为事件
   *
   * @param config   入参
   * @param callback 回调
   */
  @KsiApiMethod(
      name = "trackEvent",
      request = HashMap.class,
      scope = "ksi.default")
  public void trackEvent(HashMap<String, Object> config, KsiCallback callback) {
    // The token value is cast to String, so it must be sent as text; a missing or empty token
    // means nothing is tracked.
    String token = (String) config.get("token");
    if (!TextUtils.isEmpty(token)) {
      AdjustUtil.trackEvent(token);
      callback.onSuccess(null);
    } else {
      callback.onError("token is empty", KsiErrors.getCode(29999));
    }
  }

  /**
   * 上报Adjust 支付事件
   *
   * @param config   入参
   * @param callback 回调
   */
  @KsiApiMethod(
      name = "trackRevenueEvent",
      request = HashMap.class,
      scope = "ksi.default")
  public void trackRevenueEvent(HashMap<String, Object> config, KsiCallback callback) {
    // Each field is turned into text with toString, so numbers are accepted, e.g. revenue 12.5 is
    // passed as "12.5".
    String token = "";
    if(config.get("token") != null){
      token = config.get("token").toString();
    }
    String currency = "";
    if(config.get("currency") != null){
      currency = config.get("currency").toString();
    }
    String revenueValue = "";
    if(config.get("revenue") != null){
      revenueValue = config.get("revenue").toString();
    }
    // All three values are required; any one missing or empty stops the report.
    if(TextUtils.isEmpty(token) || TextUtils.isEmpty(currency) || TextUtils.isEmpty(revenueValue)){
      callback.onError("params error", KsiErrors.getCode(29999));
    }else {
      AdjustUtil.trackRevenueEvent(token, currency, revenueValue);
      callback.onSuccess(null);
    }
  }

}
