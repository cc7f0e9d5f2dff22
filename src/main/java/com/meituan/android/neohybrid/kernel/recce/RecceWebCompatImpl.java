/*
 * Runs a hybrid page inside a Recce root view. `init` builds the page URL from the config, adding
 * report data, business data merged with engine flags, bundle info and page mode as query
 * parameters. It then builds the Recce context with a package provider, degrade callback and
 * metrics scheduler, and creates the root view. Most lifecycle callbacks forward to the root view
 * and do nothing until `init` has created it. Activity and permission results go to
 * `KnbBridgeHelper` with the stored context, so `init` must run first.
 */
package com.meituan.android.neohybrid.kernel.recce;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.i;
import com.bumptech.glide.n;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.alvotia.internal.q0;
import com.meituan.android.neohybrid.framework.compat.NeoCompatBridge;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.framework.kernel.NeoKernel;
import com.meituan.android.neohybrid.kernel.recce.packages.NeoPackageProvider;
import com.meituan.android.neohybrid.protocol.config.NeoConfig;
import com.meituan.android.neohybrid.protocol.kernel.WebCompat;
import com.meituan.android.neohybrid.protocol.utils.GsonProvider;
import com.meituan.android.neohybrid.protocol.utils.NeoUtils;
import com.meituan.android.recce.context.r;
import com.meituan.android.recce.context.s;
import com.meituan.android.recce.views.base.root.RecceRootView;

import java.util.HashMap;
import java.util.Map;

public class RecceWebCompatImpl implements WebCompat {
  public RecceRootView rootView;
  public NeoContext neoContext;
  public NeoKernel kernel;

  /** Recce降级：通知容器降级，非组件页面直接关闭 */
  public static void handleDegrade(RecceWebCompatImpl compat) {
    ((NeoCompatBridge) compat.neoContext.getCompat()).degrade();
    // `getPageType` must be non-null here, since `equals` is called on it.
    if (!compat.neoContext.getConfigManager().getConfig().getPageType().equals("component")) {
      compat.neoContext.getActivity().finish();
    }
  }

  @Override
  public final String getCompatName() {
    return com.meituan.android.recce.c.a();
  }

  @Override
  public final void init(@NonNull final NeoContext context) {
    this.neoContext = context;
    NeoConfig neoConfig = context.getConfigManager().getConfig();
    Map<String, Object> reportParams = new HashMap<>();
    Map<String, Object> flowParamsObj;
    try {
      // A JSON syntax error leaves `flowParamsObj` null; the `i.k` check then decides whether its
      // entries are copied.
      flowParamsObj = GsonProvider.getGson().fromJson(neoConfig.getReportParams(), new ReportParamsType().getType());
    } catch (JsonSyntaxException e) {
      flowParamsObj = null;
    }
    if (!i.k(flowParamsObj)) {
      reportParams.putAll(flowParamsObj);
    }
    //add container_id
    reportParams.put("container_id", com.google.zxing.datamatrix.encoder.c.d());

    // Unlike the report params, a syntax error here is not caught and propagates out of `init`.
    JsonObject outerParamsObj = GsonProvider.getGson().fromJson(neoConfig.getBusinessParams(), JsonObject.class);
    JsonObject bundleInfoObj = new JsonObject();
    if (!TextUtils.isEmpty(neoConfig.getBundleInfo())) {
      bundleInfoObj = GsonProvider.getGson().fromJson(neoConfig.getBundleInfo(), JsonObject.class);
    } else {
      try {
        String url = neoConfig.getUrl();
        if (!TextUtils.isEmpty(url) && url.startsWith("recce://pay/")) {
          String version = RecceBundleUtils.getBundleVersion(url.replaceFirst("recce://pay/", ""));
          if (!TextUtils.isEmpty(version)) {
            bundleInfoObj.addProperty("version", version);
          }
        }
      } catch (Exception ignore) {

      }
    }

    JsonObject engineParamsObj = context.getEnvContext().getConfig().k();
    //恢复重建时存储的值
    Object value = context.getExtras().get("is_saved_state");
    //是否是恢复重建
    boolean isSaveState = false;
    // Only a `Boolean` extra counts; a missing or other-typed value means not restored. The flag
    // is sent as "1" or "0".
    if (value instanceof Boolean) {
      isSaveState = (boolean) value;
    }
    //恢复重建标记传给Recce
    engineParamsObj.addProperty("is_saved_state", isSaveState ? "1" : "0");
    String preload = neoConfig.isPreload() ? "1" : "0";
    //是否预加载，传给Recce
    engineParamsObj.addProperty("is_preload", preload);
    JsonObject businessParams = NeoUtils.mergeJson(engineParamsObj, outerParamsObj);
    String bundleInfo = "";

    if (bundleInfoObj != null) {
      bundleInfo = GsonProvider.getGson().toJson(bundleInfoObj);
    }

    // `business_data` and `lx_data` are always appended as JSON strings; `Uri.Builder` encodes
    // them.
    Uri.Builder uriBuilder = Uri.parse(neoConfig.getUrl()).buildUpon()
        .appendQueryParameter("business_data", GsonProvider.getGson().toJson(businessParams))
        .appendQueryParameter("lx_data", GsonProvider.getGson().toJson(reportParams));

    if (!TextUtils.isEmpty(bundleInfo)) {
      uriBuilder.appendQueryParameter("bundle_info", bundleInfo);
    }
    //页面模式
    String pageMode = neoConfig.getPageMode();
    if (!TextUtils.isEmpty(pageMode)) {
      uriBuilder.appendQueryParameter("pageMode", pageMode);
    }
    Uri uri = uriBuilder.build();

    // The builder gets the activity and final URL, then the preload flag, package provider, RTL
    // flag, degrade callback, metrics scheduler and a `q0` over `reportParams`, before `a()`
    // builds the context for the root view.
    s recceBuilder = new s(context.getActivity(), uri.toString());
    recceBuilder.d(context.getConfigManager().getConfig().isPreload());
    recceBuilder.e(new NeoPackageProvider(context));
    recceBuilder.c(context.getConfigManager().getConfig().isRTLLocale());

    recceBuilder.f(new DegradeCallback(this, context));
    recceBuilder.b(new RecceMetricsScheduler(this));
    recceBuilder.g(new q0(reportParams, 2));
    r recceContext = recceBuilder.a();
    rootView = new RecceRootView(recceContext);
  }

  @Override
  public final void onCreate() {
    // The root view exists only after `init`; until then this and the similar callbacks below are
    // no-ops.
    final RecceRootView rootView = this.rootView;
    if (rootView != null) {
      rootView.startRecceApplication(new n(6));
    }
  }

  @Override
  public final void onStart() {
    final RecceRootView rootView = this.rootView;
    if (rootView != null) {
      rootView.onBackPressed();
    }
  }

  @Override
  public final void onStop() {
    final RecceRootView rootView = this.rootView;
    if (rootView != null) {
      rootView.onPageShow();
    }
  }

  @Override
  public final void setKernel(NeoKernel kernel) {
    this.kernel = kernel;
  }

  @Override
  public final RecceRootView getRecceRootView() {
    return this.rootView;
  }

  @Override
  public final RecceRootView getView() {
    return this.rootView;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Uses `neoContext` directly, so `init` must have run before any activity result arrives.
    com.meituan.android.recce.common.bridge.knb.KnbBridgeHelper.onActivityResult(neoContext.getActivity(), requestCode, resultCode, data);
  }

  @Override
  public final void onBackground() {
    final RecceRootView rootView = this.rootView;
    if (rootView != null) {
      rootView.toBackground();
    }
  }

  @Override
  public final void onDestroy() {
    final RecceRootView rootView = this.rootView;
    if (rootView != null) {
      // Unmounts the Recce application that `onCreate` started.
      rootView.unmountRecceApplication();
    }
  }

  @Override
  public final void onForeground() {
    final RecceRootView rootView = this.rootView;
    if (rootView != null) {
      rootView.toForeground();
    }
  }

  @Override
  public final void onPause() {
    final RecceRootView rootView = this.rootView;
    if (rootView != null) {
      rootView.disappear();
    }
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    com.meituan.android.recce.common.bridge.knb.KnbBridgeHelper.onRequestPermissionsResult(neoContext.getActivity(), requestCode, permissions, grantResults);
  }

  @Override
  public final void onResume() {
    final RecceRootView rootView = this.rootView;
    if (rootView != null) {
      rootView.appear();
    }
  }
}
