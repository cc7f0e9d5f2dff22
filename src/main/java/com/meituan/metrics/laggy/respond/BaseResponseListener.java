/*
 * Defines the callback set that a response-lag listener implements: page entry for native, JS and
 * Picasso JS pages, response start and end per page id, MSC start and end, and WebView page
 * reports. RespondLaggyManager calls these only on listeners whose isEnable returns true, so a
 * subclass receives nothing until it overrides that method. The integer constants are message
 * codes shared within the package.
 */
package com.meituan.metrics.laggy.respond;

import android.app.Activity;

import com.meituan.metrics.laggy.respond.model.SingleRespondLaggyModel;

import java.util.Map;

abstract class BaseResponseListener {

  // Native卡顿回调
  public static final int WHAT_NATIVE_LAGGY = 0x01;
  static final int EVENT_TIME_TO_MESSAGE_WHAT = 0x3fffffff;

  static final int WHAT_LAGGY_REPORT = 0x02;

  static final int WHAT_MRN_LAGGY_OFFSET = 0x03;

  static final int WHAT_PICASSO_LAGGY_OFFSET = 0x04;

  static final int WHAT_MSC_LAGGY_OFFSET = 0x05;

  static final int WHAT_NATIVE_LAGGY_OFFSET = 0x06;

  public BaseResponseListener() {
  }

  /**
   * Defaults to false, so a subclass that does not override it is skipped by every dispatch in
   * RespondLaggyManager and does not count toward turning sampling on.
   */
  public boolean isEnable() {
    return false;
  }

  /**
   * 进入native 页面。
   */
  public abstract void onEnterNativePage(Activity activity, int id);

  /**
   * 进入js 页面
   */
  public abstract void onEnterJsPage(int id, SingleRespondLaggyModel singleRespondLaggyModel);

  /**
   * 进入picasso js 页面
   */
  public abstract void onEnterPicassoJsPage(int id, SingleRespondLaggyModel singleRespondLaggyModel);

  public abstract void onJsResponseStart(int id, long costMs);

  public abstract void onPicassoJsResponseStart(int id, long costMs);

  public abstract void onNativeResponseStart (int id, long costMs);

  public abstract void  onMscResponseStart(String serverName, long startTime);

  public abstract void onJsResponseEnd(int id, long costMs);

  public abstract void onPicassoJsResponseEnd(int id, long costMs);

  public abstract void onNativeResponseEnd(int id, long costMs);

  public abstract void onMscResponseEnd(long startTime, long costMs, Map<String, Object> msg);

  public abstract void  onWebViewPageReport(long loadTime, String bid, String pageInfoKey, Map<String, Object> moduleValues);

}
