/*
 * Launches a WeChat mini program through the WeChat open SDK, using the app id read from baseline
 * props. Checks run in a fixed order: app id, params, mini program id, then type. Each failed
 * check reports status 500 with its own code and returns before any request is sent. Success is
 * reported only when sendReq returns true.
 */
package com.meituan.msi.api.router;

import android.text.TextUtils;

import com.sankuai.sailor.baseline.BaselineState;
import com.meituan.msi.MsiContext;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OpenWxMiniProgram implements IMsiApi {
  @MsiApiMethod(name = "openWxMiniProgram", request = OpenWxMiniProgramParam.class)
  public void openWxMiniProgram(OpenWxMiniProgramParam params, ApiCallback
      apiCallback) {

    String wxAppId = BaselineState.getProps().commonProps().wechatAppId();
    if(TextUtils.isEmpty(wxAppId)){
      apiCallback.onErrorWithCode(500,"wxAppId is empty",ApiErrors.fromCode(20002));
      return;
    }
    if (params == null) {
      apiCallback.onErrorWithCode(500, "params is null", ApiErrors.fromCode(20003));
      return;
    }
    // The API object is built before the id check, so a missing id still creates it.
    IWXAPI api = WXAPIFactory.createWXAPI(MsiContext.getContext(), wxAppId);
    if (TextUtils.isEmpty(params.miniProgramId)) {
      apiCallback.onErrorWithCode(500, "no mini program id", ApiErrors.fromCode(20004));
      return;
    }
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName = params.miniProgramId;
    int type = params.type;
    // Only 0, 1 and 2 are accepted; 3 or -1 fail with code 20001.
    if (type > 2 || type < 0) {
      apiCallback.onErrorWithCode(500, "type setting is out of range ", ApiErrors.fromCode(20001));
      return;
    }
    req.miniprogramType = type;
    req.path = params.path;
    boolean success;
    // A thrown exception and a false return give the same 20005 error.
    try {
      success = api.sendReq(req);
    } catch (Exception e) {
      apiCallback.onErrorWithCode(500, "微信跳转失败", ApiErrors.fromCode(20005));
      return;
    }
    if (success) {
      apiCallback.onSuccess(null);
    } else {
      apiCallback.onErrorWithCode(500, "微信跳转失败", ApiErrors.fromCode(20005));
    }
  }
}
