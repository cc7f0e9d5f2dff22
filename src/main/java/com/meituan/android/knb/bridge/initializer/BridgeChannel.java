/*
 * Receives bridge calls from the web page through two JavaScript-interface methods and forwards
 * them to an MSI ApiPortal built once in the constructor. Each call becomes an ApiRequest whose
 * custom data records two things: whether the caller's session id is registered, and whether the
 * result comes back directly or through a callback. Session ids accumulate through
 * onKnbWindowContextChanged, which also hands the window context to the shared middleware. A call
 * with an unregistered id still runs but reports a context error. Lifecycle and activity-result
 * events pass through to the portal and the callback registry.
 */
package com.meituan.android.knb.bridge.initializer;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dianping.dataservice.mapi.utils.KnbEventDispatcher;
import com.meituan.android.knb.bridge.middlewares.KnbBaseMiddleware;
import com.meituan.android.knb.bridge.middlewares.KnbPermissionInterceptor;
import com.meituan.android.knb.bridge.middlewares.KnbRequestInitMiddleware;
import com.meituan.android.knb.bridge.msi_init.CallbackRegistry;
import com.meituan.android.knb.bridge.msi_init.KnbContainerInfoContext;
import com.meituan.android.knb.bridge.msi_init.KnbMsiContext;
import com.meituan.android.knb.bridge.registry.ApiRegistry;
import com.meituan.android.knb.bridge.util.BridgeHelper;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.init.KnbInitializer;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.bridge.BridgeInvoker;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiRequest;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;

/**
 * JavaScript interface that forwards bridge calls from the Web page to MSI.
 */
public final class BridgeChannel implements BridgeInvoker {
  public final KnbContextImpl runtime;
  public ApiPortal msiDispatcher = null;
  public final KnbBaseMiddleware middleware;
  /**
   * Every tunnel id seen by onKnbWindowContextChanged; entries are only added, never removed, so
   * ids from earlier windows keep passing the check in createInvokeRequest.
   */
  public final ArrayList sessionIds = new ArrayList();
  /**
   * Handed to the MSI host context in the constructor; onActivityResult forwards activity results
   * into it.
   */
  public final CallbackRegistry msiInit;

  public BridgeChannel(final KnbContextImpl runtime) {
    this.runtime = runtime;
    middleware = new KnbBaseMiddleware(runtime);
    KnbPermissionInterceptor permissionInterceptor = new KnbPermissionInterceptor();
    msiInit = new CallbackRegistry();
    ApiPortal.Builder builder = new ApiPortal.Builder();
    builder.setHostContext(new KnbMsiContext(runtime, msiInit));
    builder.setEventDispatcher(new KnbEventDispatcher(runtime));
    builder.setContainerInfoProvider(new KnbContainerInfoContext(runtime));
    builder.addInterceptor(permissionInterceptor);

    // Unless the initializer says to skip it, the "request" API gets its own init middleware,
    // added before the per-API middlewares below; if the registry also lists "request", it gets
    // the shared middleware as well.
    if (!KnbInitializer.isRequestMiddlewareSkipped()) {
      builder.addApiMiddleware("request", new KnbRequestInitMiddleware(runtime));
    }

    // Every API name known to the registry is routed through the one shared middleware instance; a
    // null set leaves only the request middleware.
    final Set<String> apiNames = ApiRegistry.getInstance().getApiNames();
    if (apiNames != null) {
      for (String api : apiNames) {
        builder.addApiMiddleware(api, middleware);
      }
    }

    msiDispatcher = builder.build();
  }

  /**
   * params is used as the API name, and customData becomes a JSON string such as
   * {"isSessionIdValid":false,"invokeType":"callbackValue"}. An invalid session id is reported to
   * Raptor but does not stop the request from being built.
   */
  public final ApiRequest createInvokeRequest(final String params, final boolean sessionIdValid, final ApiResponse.InvokeType invokeType) {
    if (!sessionIdValid) {
      runtime.getRaptor().reportError("invokeApiError", KnbError.BRIDGE_CONTEXT_ERROR);
    }
    JSONObject invokeParams = new JSONObject();
    try {
      invokeParams.put("isSessionIdValid", sessionIdValid);
      invokeParams.put("invokeType", invokeType.name());
    } catch (Exception e) {
      KnbLog.d("knb_bridge", "KNBBridgeChannel", "getInvokeParams error:" + e);
    }

    String customData = invokeParams.toString();
    final ApiRequest.Builder RequestBuilder = new ApiRequest.Builder();
    RequestBuilder.setApiName(params);
    RequestBuilder.setTimestamp(System.currentTimeMillis());
    RequestBuilder.setCustomData(customData);
    return RequestBuilder.build();
  }

  /**
   * Returns at once. The MSI result, whether success or failure, is cast to String and sent back
   * to the page through BridgeHelper with the same sessionId and invokeKey. Errors in that
   * delivery are logged and reported, not thrown.
   */
  @JavascriptInterface
  public void asyncInvoke(final String params, final String sessionId, final String invokeKey) {
    KnbLog.i("knb_bridge", "KNBBridgeChannel", "asyncInvoke params: " + params + ", sessionId: " + sessionId + ", invokeKey: " + invokeKey);
    final ApiRequest request = createInvokeRequest(params, sessionIds.contains(sessionId), ApiResponse.InvokeType.callbackValue);
    KnbLog.i("knb_bridge", "KNBBridgeChannel", "syncInvoke customData: " + request.getCustomData());
    msiDispatcher.invokeAsync(request, new ApiCallback() {
      @Override
      public void onSuccess(final Object result) {
        final String callBackResult = (String) result;
        KnbLog.i("knb_bridge", "KNBBridgeChannel", "asyncInvoke callback: " + callBackResult);
        try {
          BridgeHelper.invokeKnbBridgeBack(runtime, callBackResult, sessionId, invokeKey);
        } catch (Exception e) {
          KnbLog.d("knb_bridge", "KNBBridgeChannel", "asyncInvoke callback error: " + e);
          runtime.getRaptor().reportError("invokeApiError", KnbError.BRIDGE_CONTEXT_ERROR);
        }
      }
      @Override
      public void onFail(final Object result) {
        final String callBackResult = (String) result;
        KnbLog.w("knb_bridge", "KNBBridgeChannel", "异步桥，失败回调结果" + callBackResult);
        try {
          BridgeHelper.invokeKnbBridgeBack(runtime, callBackResult, sessionId, invokeKey);
        } catch (Exception e) {
          KnbLog.d("knb_bridge", "KNBBridgeChannel", "asyncInvoke callback error: " + e);
          runtime.getRaptor().reportError("invokeApiError", KnbError.BRIDGE_CONTEXT_ERROR);
        }
      }
    });
  }

  /**
   * Blocks the WebView's JavaScript-interface thread until MSI returns, then gives the result
   * string straight back to the page; invokeKey is only logged here.
   */
  @JavascriptInterface
  public String syncInvoke(final String params, final String sessionId, final String invokeKey) {
    KnbLog.i("knb_bridge", "KNBBridgeChannel", "syncInvoke params: " + params + ", sessionId: " + sessionId + ", invokeKey: " + invokeKey);
    final ApiRequest request = createInvokeRequest(params, sessionIds.contains(sessionId), ApiResponse.InvokeType.returnValue);
    KnbLog.i("knb_bridge", "KNBBridgeChannel", "syncInvoke customData: " + request.getCustomData());
    final String callbackResult = this.msiDispatcher.invokeSync(request);
    KnbLog.i("knb_bridge", "KNBBridgeChannel", "syncInvoke callback: " + callbackResult);
    return callbackResult;
  }

  /**
   * Called on each window switch: the shared middleware now acts for the new window, and its
   * tunnel id joins sessionIds so later calls carrying it count as valid.
   */
  public final void onKnbWindowContextChanged(final TunnelIdHolder winContext) {
    middleware.setWindowContext(winContext);
    final String sessionId = winContext.getTunnelId();
    this.sessionIds.add(sessionId);
    KnbLog.i("knb_bridge", "KNBBridgeChannel", "onKnbWindowContextChanged:" + sessionId);
  }

  /**
   * Each lifecycle call is forwarded to the portal's lifecycle and does nothing if msiDispatcher
   * is null, since that field is public and not final.
   */
  public final void onCreate2() {
    if (msiDispatcher != null) {
      msiDispatcher.getLifecycle().onCreate();
    }
  }

  public final void onResume2() {
    if (msiDispatcher != null) {
      msiDispatcher.getLifecycle().onResume();
    }
  }

  public final void onPause2() {
    if (msiDispatcher != null) {
      msiDispatcher.getLifecycle().onPause();
    }
  }

  public final void onDestroy2() {
    if (msiDispatcher != null) {
      msiDispatcher.getLifecycle().onDestroy();
    }
  }

  /**
   * No null check here, because msiInit is final and always set in the constructor.
   */
  public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    msiInit.dispatchActivityResult(requestCode, resultCode, data);
  }
}
