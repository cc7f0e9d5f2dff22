/*
 * Starts a QR scan page and delivers its result through a broadcast. scanCode stores the caller's
 * callback in pendingCallback, registers resultReceiver and opens the scan page; the receiver
 * later answers that callback and unregisters itself. The receiver also writes the static
 * resultStatus, which scanQRCodeDismiss reads back, so that value is shared by every instance and
 * holds the outcome of the latest delivered scan.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.a_2;

import com.dianping.nvnetwork.util.LogUtil;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.bridge.utils.QRScanUtil;

import java.util.HashMap;

public class QRScanApi implements IKsiApi {

  /**
   * Holds only the latest scanCode caller: a second scan before a result arrives replaces the
   * first, and the receiver answers whichever callback is stored.
   */
  public com.sankuai.sailor.ksi.runtime.KsiCallback pendingCallback;

  /**
   * Stays 1 until a scan result has been received.
   */
  public static int resultStatus = 1;

  /**
   * 固定返回 status 1
   * @param callback 回调
   */
  @KsiApiMethod(name = "keemart", response = HashMap.class, scope = "ksi.default")
  public void keemart(com.sankuai.sailor.ksi.runtime.KsiCallback callback) {
    // 默认返回1
    HashMap<String, Object> map = new HashMap<>();
    map.put("status", 1);
    map.put("data", new HashMap<String, Object>());
    callback.onSuccess(map);
  }


  /**
   * 打开扫码页面，结果通过广播回调
   * @param params   入参
   * @param callback 回调
   */
  @KsiApiMethod(name = "scanCode", request = HashMap.class, scope = "ksi.default")
  public void scanCode(HashMap<String, Object> params, com.sankuai.sailor.ksi.runtime.KsiCallback callback) {
    // 存储当前状态
    this.pendingCallback = callback;
    try {
      // Defaults to 0; a Number is truncated and any other value is parsed as text, e.g. "2" gives
      // 2.
      int dismissOpportunity = 0;
      // 检查dismissOpportunity字段是否存在且不为null
      if (params != null && params.get("dismissOpportunity") != null) {
        Object dismissObj = params.get("dismissOpportunity");
        // 检查类型并进行转换
        if (dismissObj instanceof Number) {
          dismissOpportunity = ((Number) dismissObj).intValue();
        } else {
          dismissOpportunity = Integer.parseInt(dismissObj.toString());
        }
      }
      String schemes = params != null ? (String) params.get("schemes") : null;
      Bundle data = new Bundle();
      data.putInt("dismissOpportunity", dismissOpportunity);
      data.putString("schemes", schemes);
      // The receiver is registered before the page opens, so a result broadcast is in place to be
      // received once the page reports back.
      QRScanUtil.registerScanReceiver(callback.getActivity(), resultReceiver);
      com.sankuai.waimai.foundation.router.RouterHelper.open(callback.getActivity(), "sailorc://app.example/scanQRCodePage", data);
    } catch (ActivityNotFoundException e) {
      // Only ActivityNotFoundException is handled here; it unregisters the receiver and answers
      // onError with 57998.
      QRScanUtil.unregisterScanReceiver(callback.getActivity());
      LogUtil.error("QRScanModule", e);
      KsiErrorCode error = KsiErrors.getCode(57998);
      callback.onError(e.getMessage(), error);
    }
  }

  /**
   * 返回最近一次扫码的状态
   * @param callback 回调
   */
  @KsiApiMethod(name = "scanQRCodeDismiss", response = HashMap.class, scope = "ksi.default")
  public void scanQRCodeDismiss(com.sankuai.sailor.ksi.runtime.KsiCallback callback) {
    HashMap<String, Object> result = new HashMap<>();
    HashMap data = a_2.d(resultStatus, "status", result);
    // With status 1 the empty value is stored under an empty key, otherwise under desc.
    data.put(resultStatus == 1 ? "" : "desc", "");
    result.put("data", data);
    callback.onSuccess(result);
  }

  public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      LogUtil.info("QRScanModule", "Received local broadcast with data: " + intent.getDataString());
      com.sankuai.sailor.ksi.runtime.KsiCallback callback = pendingCallback;
      // Nothing is answered when no scan callback is stored.
      if (callback == null) {
        return;
      }
      LogUtil.info("QRScanModule", "onActivityResult");
      HashMap<String, Object> result = new HashMap<>();

      // A missing resultCode extra counts as status 3.
      resultStatus =
          intent.getIntExtra("resultCode", 3);
      // Any status other than 1 is reported: 2 reports 8 and every other value reports 4, e.g. a
      // missing extra gives status 3 and reports 4.
      if (resultStatus != 1) {
        QRScanUtil.reportScanResult(
            (resultStatus == 2) ? 8
                : 4);
      }
      HashMap data = a_2.d(resultStatus, "status", result);
      String url = intent.getStringExtra("result_url");
      // The scanned url goes under result for status 1 and under desc otherwise.
      data.put(resultStatus == 1 ? "result" : "desc", url);
      result.put("data", data);
      callback.onSuccess(result);
      // The receiver is unregistered only after the callback has been answered.
      QRScanUtil.unregisterScanReceiver(callback.getActivity());
    }
  };

}
