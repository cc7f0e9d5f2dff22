/*
 * Exposes page and navigation operations to the KSI bridge. Each method annotated with
 * KsiApiMethod reads its arguments from a HashMap, acts on the router, the calling Activity or
 * app-wide singletons, and answers through the passed KsiApiContext with onSuccess, onFail or
 * onError. Page queries read SystemInfo, the router delegate held in wmRouterModule, or
 * SailorDialogNotifier. openLink and openLinkForResult build a RouterHelper request, while
 * navigateLinkBack either finishes the calling Activity or hands a step count to another service.
 * The Titans methods act only when the Horn switch is on and the calling Activity is a
 * SailorMPActivity, and they report each outcome to MonitorReporter.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.util.LogUtil;
import com.dianping.nvnetwork.tnold.secure.AppContextHolder;
import com.facebook.react.uimanager.e0;
import com.sankuai.sailor.baseadapter.commons.api.ApiManager;
import com.sankuai.sailor.baseadapter.commons.mach.module.WMRouterModule;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.sailor.baseadapter.mach.WorkerEvent;
import com.sankuai.sailor.baseadapter.mach.container.SailorDialogNotifier;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.sailor.baseadapter.mach.prerequest.PreRequestManager;
import com.sankuai.sailor.baseadapter.mach.prerequest.SchemeUtils;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.infra.commons.system.SystemInfo;
import com.sankuai.sailor.infra.commons.utils.ThreadUtil;
import com.sankuai.sailor.infra.provider.InfraProvider;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.bridge.utils.KsiUtil;
import com.sankuai.waimai.daltavo.base.MachArray;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * DaltaVo 平台 KSI Bridge
 */
public class DaltaVoContainerApi implements IKsiApi {

  /**
   * Static counter shared by every instance. openLinkForResult increments it before each use, so
   * the first request carries 11, the next 12, and so on.
   */
  public static int requestCode = 10;
  /**
   * Router page delegate looked up once at construction; getCurrentPages reads the page stack
   * through it.
   */
  public final WMRouterModule.PageDelegate wmRouterModule;

  public DaltaVoContainerApi() {
    // 通过 ApiManager 获取页面路由代理
    this.wmRouterModule = (WMRouterModule.PageDelegate) ApiManager.getInstance().getService(WMRouterModule.PageDelegate.class);
  }

  /**
   * 获取当前页面Url
   *
   * @param param    入参
   * @param callback 回调结果
   */
  @KsiApiMethod(
      name = "fetchCurrentPage",
      request = HashMap.class,
      response = HashMap.class,
      scope = "ksi.default"
  )
  public void fetchCurrentPage(HashMap<String, Object> param, com.sankuai.sailor.ksi.runtime.KsiApiContext callback) {
    // Read before the delay check, so the immediate reply carries the page shown at call time.
    String currentPageUrl = SystemInfo.INSTANCE.getCurrentPage();
    // The delay value is turned into text with String.valueOf, so a missing key yields the string
    // "null"; only a zero result from e0.l here gives an immediate reply.
    if (e0.l(String.valueOf(param.get("delay"))) == 0) {
      AbstractApi.reply("content", currentPageUrl, callback);
    } else {
      // The same result is scaled by 1000 and truncated to int to form the post delay, e.g. a
      // result of 1.5 gives 1500 and 0.0004 gives 0.
      int delayTime = (int) (e0.l(String.valueOf(param.get("delay"))) * 1000);
      ThreadUtil.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Read again when the task runs, so the reply reflects the page shown after the delay
          // rather than at call time.
          String delayedCurrentPage = SystemInfo.INSTANCE.getCurrentPage();
          InfraProvider.getInstance();
          LogUtil.infoFormat("Sailor", "delayTime: {0}, delayedCurrentPage: {1}", delayTime, delayedCurrentPage);
          // The delayed reply adds delayed and delayTime so the caller can tell it apart from the
          // immediate reply, which carries only content.
          HashMap<String, Object> result = new HashMap<>();
          result.put("content", delayedCurrentPage);
          result.put("delayed", true);
          result.put("delayTime", delayTime);
          callback.onSuccess(result);
        }
      }, delayTime);
    }
  }

  /**
   * 获取当前页面堆栈
   *
   * @param callback 回调
   */
  @KsiApiMethod(
      name = "getCurrentPages",
      response = HashMap.class,
      scope = "ksi.default"
  )
  public void getCurrentPages(com.sankuai.sailor.ksi.runtime.KsiApiContext callback) {
    // Converts the delegate's page list into an ArrayList and returns it under result.
    ArrayList<?> ret = com.sankuai.waimai.daltavo.util.MachConvertUtil.toArrayList(this.wmRouterModule.getCurrentPages());
    HashMap<String, Object> result = new HashMap<>();
    result.put("result", ret);
    callback.onSuccess(result);
  }

  /**
   * 获取当前显示的MpAlert
   *
   * @param callback 回调结果
   */
  @KsiApiMethod(
      name = "getShowingMPAlert",
      response = HashMap.class,
      scope = "ksi.default"
  )
  public void getShowingMPAlert(com.sankuai.sailor.ksi.runtime.KsiApiContext callback) {
    // Returns the dialogs the notifier currently tracks, under alerts, as given.
    MachArray showingMachDialog = SailorDialogNotifier.getInstance().getShowingMachDialog();

    HashMap<String, Object> result = new HashMap<>();
    result.put("alerts", showingMachDialog);
    callback.onSuccess(result);
  }

  /**
   * titans 内嵌容器隐藏 titans
   *
   * @param callback 回调结果
   */
  @KsiApiMethod(
      name = "hideTitans",
      response = HashMap.class,
      onUiThread = true,
      scope = "ksi.default")
  public void hideTitans(com.sankuai.sailor.ksi.runtime.KsiApiContext callback) {
    HashMap<String, Object> result = new HashMap<>();
    // With the Horn switch off the call still answers onSuccess, but with result false, after a
    // monitor report with code 1 and value 0.
    if (!HornConfigManager.getInstance().isMpEmbedTitans()) {
      LogUtil.info("TitansModule", "SLTitans hideTitans horn mpEmbedTitans=false return");
      HashMap<String, String> args = new HashMap<>();
      args.put("message", "hideTitans horn mpEmbedTitans=false return");
      args.put("code", "1");
      MonitorReporter.getInstance().report("mpHideTitans", 0.0f, args);
      result.put("result", false);
      callback.onSuccess(result);
      return;
    }
    Activity activity = callback.getActivity();
    // Only a SailorMPActivity can hide Titans: success reports code 0 with value 1, any other
    // Activity reports code 2 with value 0, and every path answers onSuccess with result telling
    // which way it went.
    if (activity instanceof SailorMPActivity) {
      ((SailorMPActivity)activity).hideTitans();
      LogUtil.info("TitansModule", "SLTitans hideTitans success");
      HashMap<String, String> args = new HashMap<>();
      args.put("message", "SLTitans hideTitans success");
      args.put("code", "0");
      MonitorReporter.getInstance().report("mpHideTitans", 1.0f, args);
      result.put("result", true);
      callback.onSuccess(result);
    } else {
      LogUtil.info("TitansModule", "SLTitans hideTitans activity!=SailorMPActivity");
      HashMap<String, String> args = new HashMap<>();
      args.put("message", "SLTitans hideTitans activity!=SailorMPActivity");
      args.put("code", "2");
      MonitorReporter.getInstance().report("mpHideTitans", 0.0f, args);
      result.put("result", false);
      callback.onSuccess(result);
    }
  }

  /**
   * 关闭页面返回页面
   *
   * @param param    页面路由操作参数
   * @param callback 回调结果
   */
  @KsiApiMethod(
      name = "navigateLinkBack",
      request = HashMap.class,
      response = HashMap.class,
      scope = "ksi.default"
  )
  public void navigateLinkBack(HashMap<String, Object> param, com.sankuai.sailor.ksi.runtime.KsiApiContext callback) {
    // A null param means a plain back: the calling Activity is finished if it is still alive,
    // otherwise the call fails with 58999.
    if (param == null) {
      // 执行默认的返回逻辑（关闭当前页面）
      Activity activity = callback.getActivity();
      if (activity != null && !activity.isFinishing()) {
        activity.finish();
        HashMap<String, Object> retData = new HashMap<>();
        retData.put("result", true);
        callback.onSuccess(retData);
      } else {
        callback.onFail(-1, "Activity is finished", KsiErrors.getCode(58999));
      }
    } else {
      // 执行指定回退页面的逻辑
      String key = "delta";
      // The step count is read from delta, falling back to the key detal when delta is absent.
      if (!param.containsKey(key)) {
        key = "detal";
      }
      // Defaults to 1 step; a Number is truncated, any other value is parsed as text, and a parse
      // failure is swallowed, e.g. "3" gives 3, 2.7 gives 2 and "abc" leaves 1.
      int delta = 1;
      try {
        Object o = param.get(key);
        if (o instanceof Number) {
          delta = ((Number)o).intValue();
        } else if (o != null) {
          delta = Integer.parseInt(o.toString());
        }

      } catch (Exception ignore) {}

      // The boolean from isRouterEnabled decides the reply: true answers onSuccess with no data,
      // false answers onError with 29999.
      if (com.dianping.video.log.AppServiceAdapter.isRouterEnabled(delta)) {
        callback.onSuccess(null);
      } else {
        callback.onError("delta is incorrect", KsiErrors.getCode(29999));
      }
    }
  }

  /**
   * 移除指定页面，当前固定返回 false
   *
   * @param param    入参
   * @param callback 回调结果
   */
  @KsiApiMethod(
      name = "navigateRemove",
      request = HashMap.class,
      response = HashMap.class,
      scope = "ksi.default"
  )
  public void navigateRemove(HashMap<String, Object> param, com.sankuai.sailor.ksi.runtime.KsiApiContext callback) {
    String bundleName = (String)param.get("bundleName");
    HashMap<String, Object> result = new HashMap<>();
    // Replies result false on every call, whatever bundleName holds.
    result.put("result", false);
    callback.onSuccess(result);
  }

  /**
   * 打开一个 Uri
   *
   * @param param    入参
   * @param callback 回调结果
   */
  @KsiApiMethod(
      name = "openLink",
      request = HashMap.class,
      response = HashMap.class,
      scope = "ksi.default"
  )
  public void openLink(HashMap<String, Object> param, com.sankuai.sailor.ksi.runtime.KsiApiContext callback) {
    String uri = (String)param.get("uri");

    MachMap userInfo;
    // userInfo is converted to a MachMap when present, or replaced by an empty one, before the uri
    // is checked.
    if (param.containsKey("userInfo")) {
      userInfo = com.sankuai.waimai.daltavo.util.MachConvertUtil.toMachMap((Map<String, Object>)param.get("userInfo"));
    } else {
      userInfo = new MachMap();
    }
    // An empty or missing uri ends the call with 29999 before any pre-request or navigation.
    if (TextUtils.isEmpty(uri)) {
      callback.onError("uri is empty", KsiErrors.getCode(29999));
      return;
    }

    // Pre-request runs only when the manager supports it and the uri mentions mach_bundle_name,
    // whose query value picks the rule.
    if (PreRequestManager.getInstance().isSupportPreRequest() && uri.contains("mach_bundle_name")) {
      String bundleName = Uri.parse(uri).getQueryParameter("mach_bundle_name");
      String preloadRequestRule = PreRequestManager.getInstance().getRequestRule(bundleName);

      // When a rule exists, the uri is rewritten to carry a new session id, and that rewritten uri
      // is what the router opens below.
      if (!TextUtils.isEmpty(preloadRequestRule)) {

        // Worker 预请求逻辑
        String preRequestSessionId = PreRequestManager.generateSessionID(bundleName);
        // 替换uri，增加 preRequestSessionId
        uri = PreRequestManager.rebuildUri(uri, preloadRequestRule, preRequestSessionId);

        if (userInfo == null) {
          userInfo = new MachMap();
        }
        // These entries are added before the extras are built, so the opened page receives the
        // same scheme, scheme params and session id that the worker event carries.
        userInfo.put("scheme", uri);
        userInfo.put("schemeParams", SchemeUtils.getSchemeParams(uri));
        userInfo.put("preRequestSessionId", preRequestSessionId);
        // The worker is told to start the preload before navigation begins.
        MPWorkServiceManager.getInstance().sendEvent(new WorkerEvent("worker_start_to_preload_request", userInfo));
      }
    }

    Context context;
    // Context preference: the calling Activity first, then the current context from SystemInfo for
    // uris containing /machproalert, otherwise the application context.
    if (callback != null && callback.getActivity() != null) {
      context = callback.getActivity();
    } else if (uri.contains("/machproalert")) {
      context = SystemInfo.INSTANCE.getCurrentContext();
    } else {
      context = AppContextHolder.getContext();
    }
    com.sankuai.waimai.foundation.router.RouterHelper.Builder
        routerBuilder = com.sankuai.waimai.foundation.router.RouterHelper.builder();
    if (userInfo != null) {
      // userInfo, including any pre-request entries, travels to the target page as Bundle extras.
      routerBuilder.putExtras(com.sankuai.waimai.daltavo.util.MachConvertUtil.toBundle(userInfo));
    }
    // The reply waits for the router: success answers result true, and failure passes the router's
    // errorCode to onFail with 57998.
    routerBuilder.setCallback(new com.sankuai.waimai.router.core.OnCompleteListener() {
      @Override
      public void onSuccess(@NonNull UriRequest routerRequest) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", true);
        callback.onSuccess(result);
      }

      @Override
      public void onError(@NonNull UriRequest routerRequest, int errorCode) {
        KsiErrorCode error = KsiErrors.getCode(57998);
        callback.onFail(errorCode, "", error);
      }
    });
    routerBuilder.start(context, uri);
  }

  /**
   * 打开一个 Uri
   *
   * @param param    入参
   * @param callback 回调结果
   */
  @KsiApiMethod(name = "openLinkForResult", request = HashMap.class, scope = "ksi.default")
  public void openLinkForResult(HashMap<String, Object> param, com.sankuai.sailor.ksi.runtime.KsiApiContext callback) {
    // Fails with code 0 and 29999 when uri is empty or missing.
    if (TextUtils.isEmpty((String)param.get("uri"))) {
      callback.onFail(0, "uri is empty", KsiErrors.getCode(29999));
      return;
    }
    String uri = (String)param.get("uri");

    Map<String, Object> userInfo;
    if (param.containsKey("userInfo")) {
      // userInfo is passed as given and converted with KsiUtil, unlike openLink, which goes
      // through MachMap.
      userInfo = (Map<String, Object>)param.get("userInfo");
    } else {
      userInfo = new HashMap<>();
    }

    // Falls back to the application context when no Activity is attached.
    Context context = callback.getActivity() != null ? callback.getActivity() : AppContextHolder.getContext();

    com.sankuai.waimai.foundation.router.RouterHelper.Builder routerBuilder =
        com.sankuai.waimai.foundation.router.RouterHelper.builder();
    if (userInfo != null) {
      routerBuilder.putExtras(KsiUtil.toBundle(userInfo));
    }
    // Incremented before it is set, so each call gets a fresh code from the shared static counter.
    requestCode++;
    routerBuilder.setRequestCode(requestCode);
    routerBuilder.start(context, uri);
    // Answers success right after start, without waiting for the opened page's result or any
    // router callback.
    callback.onSuccess(null);
  }

  /**
   * titans 内嵌容器展示 titans
   *
   * @param data     入参
   * @param callback 回调结果
   */
  @KsiApiMethod(
      name = "showTitans",
      request = HashMap.class,
      onUiThread = true,
      scope = "ksi.default")
  public void showTitans(HashMap<String, Object> data, com.sankuai.sailor.ksi.runtime.KsiApiContext callback) {
    String url = "";
    if (data.containsKey("url")) {
      // url stays empty when the key is missing; a present value is turned into text with
      // toString.
      url = data.get("url").toString();
    }
    // With the Horn switch off, the call fails with code 1 and 59995 after a monitor report.
    if (!HornConfigManager.getInstance().isMpEmbedTitans()) {
      LogUtil.info("TitansModule", "SLTitans showTitans horn mpEmbedTitans=false return");
      HashMap<String, String> args = new HashMap<>();
      args.put("message", "mpEmbedTitans=false");
      args.put("code", "1");
      args.put("url", url);
      MonitorReporter.getInstance().report("mpShowTitans", 0.0f, args);
      callback.onFail(1, "SLTitans showTitans mpEmbedTitans=false", KsiErrors.getCode(59995));
      return;
    }
    Activity activity = callback.getActivity();
    // The url is checked only inside this branch, so a wrong Activity reports code 3 even when url
    // is empty; an empty url reports code 2.
    if (activity instanceof SailorMPActivity) {
      if (TextUtils.isEmpty(url)) {
        LogUtil.info("TitansModule", "SLTitans showTitans url is empty return");
        HashMap<String, String> args = new HashMap<>();
        args.put("message", "url is empty return");
        args.put("code", "2");
        args.put("url", url);
        MonitorReporter.getInstance().report("mpShowTitans", 0.0f, args);
        callback.onFail(2, "url is empty", KsiErrors.getCode(29999));
        return;
      }
      ((SailorMPActivity)activity).showTitans(url);
      // Reached only after showTitans has run; reports code 0 with value 1 and answers onSuccess
      // with no data.
      LogUtil.info("TitansModule", "SLTitans showTitans success");
      HashMap<String, String> args = new HashMap<>();
      args.put("message", "showTitans success");
      args.put("code", "0");
      args.put("url", url);
      MonitorReporter.getInstance().report("mpShowTitans", 1.0f, args);
      callback.onSuccess(null);
    } else {
      LogUtil.info("TitansModule", "SLTitans showTitans activity != SailorMPActivity");
      HashMap<String, String> args = new HashMap<>();
      args.put("message", "activity != SailorMPActivity");
      args.put("code", "3");
      args.put("url", url);
      MonitorReporter.getInstance().report("mpShowTitans", 0.0f, args);
      // Unlike the other failures in this method, this one answers through onError with 58999
      // rather than onFail.
      callback.onError("SLTitans showTitans activity != SailorMPActivity", KsiErrors.getCode(58999));
    }
  }
}
