/*
 * Observer for the core-params request that turns each outcome into exactly one delegate call and,
 * on failure, a monitor report. Transport failures are logged by kind (HTTP status, message and
 * body; IO message; or anything else with its throwable) and all reach the callback as code 1000.
 * A received response is checked in order for null (1001), null data (1003) and an unsuccessful
 * status (1002) before its data goes to notifySuccess.
 */
package com.sankuai.sailor.baseadapter.locate.base;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.exception.HttpException;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo;
import com.rallavik.android.i18n.client.model.I18nBaseResponse;

import java.io.IOException;

import rx.Observer;

public final class CoreParamsSubscriber implements Observer<I18nBaseResponse<DeviceLocaleInfo>> {
  public final int scene;
  public final CoreParamsService.ThreadResultDelegate listener;

  public CoreParamsSubscriber(CoreParamsService.ThreadResultDelegate listener, int scene) {
    this.listener = listener;
    this.scene = scene;
  }

  @Override
  public final void onCompleted() {
  }

  @Override
  public final void onError(Throwable throwable) {
    if (throwable instanceof HttpException) {
      HttpException httpException = (HttpException) throwable;
      int httpErrorCode = httpException.code();
      String errorMessage = httpException.message();
      TunnelLogger.logTagged("LocateController", "requestCoreParams NetworkError HTTP 错误码: " + httpErrorCode);
      TunnelLogger.logTagged("LocateController", "requestCoreParams NetworkError HTTP 错误信息: " + errorMessage);
      // The error body text is only logged; the message sent to the callback below is built from
      // the throwable alone.
      ErrorBody errorBody = httpException.response().getErrorBody();
      if (errorBody != null) {
        String errorBodyString = errorBody.string();
        TunnelLogger.logTagged("LocateController", "requestCoreParams NetworkError 错误响应体: " + errorBodyString);
      }
    } else if (throwable instanceof IOException) {
      String errorMessage = throwable.getMessage();
      TunnelLogger.logTagged("LocateController", "requestCoreParams NetworkError 网络错误: " + errorMessage);
    } else {
      TunnelLogger.logMessageWithThrowable("LocateController",
          androidx.appcompat.app.d.c(throwable, new StringBuilder("requestCoreParams NetworkError 未知错误: ")),
          throwable);
    }
    // Whatever the failure kind, the callback gets code 1000 and the scene is reported as a
    // failure.
    int errorCode = 1000;
    String errorMessage = androidx.appcompat.app.d.c(throwable, new StringBuilder("核心参数接口请求失败: "));
    listener.notifyError(errorCode, errorMessage);
    MonitorReporter.getInstance().reportLocateCoreParams(1, scene, false);
  }

  @Override
  public final void onNext(I18nBaseResponse<DeviceLocaleInfo> response) {
    int sceneFixed = scene;
    CoreParamsService.ThreadResultDelegate listenerFixed = listener;
    // Data is checked before isSuccess, so an unsuccessful response carrying no data reports 1003,
    // not 1002.
    if (response == null) {
      int errorCode = 1001;
      String errorMessage = "核心参数接口返回数据异常 response 为空";
      listenerFixed.notifyError(errorCode, errorMessage);
      MonitorReporter.getInstance().reportLocateCoreParams(1, sceneFixed, false);
    } else if (response.data == null) {
      int errorCode = 1003;
      String errorMessage = "核心参数接口返回数据异常 data 为空";
      listenerFixed.notifyError(errorCode, errorMessage);
      MonitorReporter.getInstance().reportLocateCoreParams(1, sceneFixed, false);
    } else if (!response.isSuccess()) {
      int errorCode = 1002;
      String errorMessage = "核心参数接口返回数据异常 code=" + response.code + " msg=" + response.msg;
      listenerFixed.notifyError(errorCode, errorMessage);
      MonitorReporter.getInstance().reportLocateCoreParams(1, sceneFixed, false);
    } else {
      DeviceLocaleInfo data = response.data;
      listenerFixed.notifySuccess(data);
    }
  }
}
