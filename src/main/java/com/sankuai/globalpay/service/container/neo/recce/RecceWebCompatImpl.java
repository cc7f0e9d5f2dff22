/*
 * WebCompat implementation that hosts a page in a Recce runtime. attach gathers report parameters,
 * business data, device environment values and bundle info from the page config, packs them as
 * query parameters of a fixed recce URI, and builds the runtime instance and root view with this
 * object's load, error, render and statistics handlers. Loading, back presses, calls into the
 * runtime and safe-area updates then go through the root view. onDestroy unregisters the context,
 * tears both down and clears them, after which the view-based calls do nothing or return errors.
 * attach must run before onActivityResult and onRequestPermissionsResult, which use context
 * without a null check.
 */
package com.sankuai.globalpay.service.container.neo.recce;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.mrn.utils.o;
import com.meituan.android.recce.RecceEnvironment;
import com.meituan.android.recce.RecceInstance;
import com.meituan.android.recce.common.bridge.knb.KnbBridgeHelper;
import com.meituan.android.recce.events.RecceEventResult;
import com.meituan.android.recce.views.RecceRootView;
import com.sankuai.globalpay.service.container.neo.framework.compat.CompatContainerCallback;
import com.sankuai.globalpay.service.container.neo.framework.context.ActivityContextRegistry;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.config.NeoConfig;
import com.sankuai.globalpay.service.container.neo.protocol.kernel.WebCompat;
import com.sankuai.globalpay.service.container.neo.recce.packages.CustomApiPackage;
import com.sankuai.globalpay.service.ext.SafeAreaInsets;
import com.sankuai.globalpay.service.report.ReportBuilder;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.sankuai.globalpay.service.util.recce.RecceUtils;
import com.sankuai.globalpay.service.util.system.ScreenUtils;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import java.util.HashMap;

public class RecceWebCompatImpl implements WebCompat {
    public static final HashMap registry = new HashMap<>();
    public com.jayway.jsonpath.internal.d configuration;
    public RecceRootView rootView;
    public RecceInstance recceRuntime;
    /**
     * Set in attach and, unlike the other instance fields, kept after onDestroy.
     */
    public NeoFrameworkContext context;


    @Override
    public final void attach(@NonNull final NeoFrameworkContext context) {
        this.context = context;
        NeoConfig config = context.getCameraInternal().getConfig();
        // Becomes the lx_data query parameter: the page's report params plus this container's id.
        HashMap<String, String> lxData = new HashMap<>();
        HashMap<String, String> reportParams = (HashMap<String, String>) GlobalJsonUtils.fromJsonWithType(config.getReportParams(),
                new HashMapTypeToken().getType());
        if (!com.dianping.logreportswitcher.utils.a_2.j(reportParams)) lxData.putAll(reportParams);
        // Put after the report params, so it overrides any container_id they contain.
        lxData.put("container_id", o.f());
        JsonObject businessData = GlobalJsonUtils.fromJson(config.getBusinessParams(), JsonObject.class);
        // A null parse result is replaced by an empty object so the has and add calls below have a
        // target.
        if (businessData == null) {
            businessData = new JsonObject();
        }
        // The page mode in the config wins; businessData's pageMode is used only when the config's
        // is null or empty, and it is then written back into the config.
        if (TextUtils.isEmpty(config.getPageMode())
                && businessData.has("pageMode")) {
            config.setPageMode(businessData.get("pageMode").getAsString());
        }
        // Existing envParams are extended in place with device values and then stored back under
        // the same key.
        JsonObject envParams = businessData.has("envParams")
                ? businessData.get("envParams").getAsJsonObject() : new JsonObject();
        envParams.addProperty("isRootedDevice", com.dianping.video.VideoUtils.isRooted());
        envParams.addProperty("screenBrightness", String.valueOf(ScreenUtils.getScreenBrightness(context.getAppContext())));
        envParams.addProperty("elapsedTimeSinceBoot", String.valueOf(SystemClock.elapsedRealtime()));
        // Sent as 1 when the activity's screen lacks the checked capabilities, otherwise 0.
        envParams.addProperty("unsupportedDeviceCapabilities", !ScreenUtils.supportsDeviceCapabilities(context.getActivity()) ? 1 : 0);
        businessData.add("envParams", envParams);
        JsonObject innerParams = context.getComponents().getLogger().m();
        // Counts as saved only when the framework container holds a Boolean true under
        // is_saved_state; a missing key or a value of another type gives "0".
        boolean isSavedState = context.getFrameworkContainer().get("is_saved_state") instanceof Boolean
                && (boolean) context.getFrameworkContainer().get("is_saved_state");
        innerParams.addProperty("is_saved_state", isSavedState ? "1" : "0");
        innerParams.addProperty("is_preload", config.isPreload() ? "1" : "0");
        // Merges the business data, now carrying envParams, into the logger's inner params; the
        // merged object becomes the business_data parameter.
        innerParams = GlobalJsonUtils.mergeJsonObjects(innerParams, businessData);
        String nbType = config.getNbType();
        String pageMode = config.getPageMode();
        innerParams.addProperty("nbType", nbType);
        // Also records nbType and pageMode as global report params; the value comes first and the
        // name second.
        ReportBuilder.putGlobalParam(nbType, "nb_type");
        ReportBuilder.putGlobalParam(pageMode, "page_mode");
        String bundleInfo = config.getBundleInfo();
        // Without bundle info in the config, the version from RecceBundleInfo is wrapped as JSON,
        // e.g. abc becomes {"version":"abc"}; if that version is empty too, no bundle_info
        // parameter is added.
        if (TextUtils.isEmpty(bundleInfo)) {
            bundleInfo = RecceBundleInfo.getBundleVersion();
            if (!TextUtils.isEmpty(bundleInfo)) {
                JsonObject json = new JsonObject();
                json.addProperty("version", bundleInfo);
                bundleInfo = GlobalJsonUtils.toJson(json);
            }
        }

        // Uri.Builder percent-encodes each JSON value, so the runtime receives it intact as one
        // query parameter.
        Uri.Builder uriBuilder = Uri.parse("recce://pay/wasai_finance_global_pay").buildUpon()
                .appendQueryParameter("business_data", GlobalJsonUtils.toJson(innerParams))
                .appendQueryParameter("lx_data", GlobalJsonUtils.toJson(lxData))
                .appendQueryParameter("pageMode", pageMode);
        if (!TextUtils.isEmpty(bundleInfo)) {
            uriBuilder.appendQueryParameter("bundle_info", bundleInfo);
        }
        Uri mainUri = uriBuilder.build();
        // The context is registered before the runtime is built and is unregistered in onDestroy.
        ActivityContextRegistry.register(context);
        RecceInstance.RecceInstanceBuilder instanceBuilder = new RecceInstance.RecceInstanceBuilder(context.getActivity(), mainUri.toString());
        instanceBuilder.setPreload(context.getCameraInternal().getConfig().isPreload());
        instanceBuilder.setBridgeProvider(new CustomApiPackage(context));
        instanceBuilder.setForceRTL(context.getCameraInternal().getConfig().isRTLLocale());
        instanceBuilder.setCallback(new RecceLoadCallback(this));
        instanceBuilder.setExceptionHandler(new RecceErrorHandler(this));
        instanceBuilder.setStatistics(new FlashRefreshHandler(lxData));
        // The instance is built before the root view exists; the two are first joined when loadUrl
        // passes recceRuntime to the view.
        recceRuntime = instanceBuilder.build();
        rootView = new RecceRootView(context.getActivity());
        rootView.setRenderEventHandler(new RecceRenderHandler(this));
    }

    @Override
    public final void setConfiguration(com.jayway.jsonpath.internal.d v) {
        configuration = v;
    }


    @Override
    public final RecceRootView getView() {
        return rootView;
    }


    @Override
    public final void loadUrl(final String url) {
        // Before attach or after onDestroy this does nothing.
        if (rootView != null && recceRuntime != null) {
            rootView.loadUrl(recceRuntime, url);
        }
    }

    @Override
    public final String getUserAgent() {
        return RecceEnvironment.getUserAgent();
    }

    @Override
    public final void onDestroy() {
        if (context != null) {
            ActivityContextRegistry.unregister(context);
        }
        // Teardown runs before the fields are nulled so it still receives the live view and
        // instance.
        RecceUtils.destroyRecceView(rootView, recceRuntime);
        configuration = null;
        rootView = null;
        recceRuntime = null;
    }

    @Override
    public final RecceRootView getRecceRootView() {
        return rootView;
    }

    @Override
    public final String executeRust(final String methodName, final Object[] args) {
        // With no root view, returns a JSON error built from the missing-or-invalid-params error
        // info instead of calling the runtime.
        if (rootView == null) {
            JsonObject response = new JsonObject();
            KNBJsErrorInfo errorInfo = KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid;
            response.addProperty("code", errorInfo.getErrorCode());
            response.addProperty("errorName", errorInfo.getErrorMsg());
            return response.toString();
        }
        RecceEventResult recceEventResult = rootView.executeRust(methodName, args);

        // A null result is reported as code 404 with a fixed message.
        if (recceEventResult == null) {
            JsonObject response = new JsonObject();
            response.addProperty("code", 404);
            response.addProperty("errorName", "recceEventResult is null");
            return response.toString();
        }
        // On success the runtime's result string is returned unchanged; on failure the caller gets
        // a JSON object with the code and errorName taken from its exception.
        if (recceEventResult.getException() == null) {
            return recceEventResult.getResult();
        } else {
            JsonObject response = new JsonObject();
            response.addProperty("code", recceEventResult.getException().code());
            response.addProperty("errorName", recceEventResult.getException().errorName());
            return response.toString();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        KnbBridgeHelper.onActivityResult(context.getActivity(), requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        if (rootView != null) {
            rootView.onBackPressed();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        KnbBridgeHelper.onRequestPermissionsResult(context.getActivity(), requestCode, permissions, grantResults);
    }

    /**
     * Refreshes the container UI, then finishes the activity unless the page type is component, so
     * an embedded component leaves its host activity open.
     */
    public static void finishPage(RecceWebCompatImpl impl) {
        ((CompatContainerCallback) impl.context.getContainerToken()).refreshUi();
        NeoConfig config = impl.context.getCameraInternal().getConfig();
        if (!config.getPageType().equals("component")) {
            impl.context.getActivity().finish();
        }
    }

    public static void notifySafeAreaChanged(RecceWebCompatImpl impl) {
        // Returns quietly before attach, after onDestroy, or once the activity is gone.
        if (impl.context == null || impl.rootView == null) {
            return;
        }
        Activity activity = impl.context.getActivity();
        if (activity == null) {
            return;
        }
        JsonObject params = new JsonObject();
        // Insets are converted from pixels to dp and sent to the page as a safeAreaDidChange event
        // whose body is a JSON string.
        params.addProperty("topInset", com.meituan.android.mss.utils.CommonUtils.pxToDp(SafeAreaInsets.getTopInset(activity)));
        params.addProperty("bottomInset", com.meituan.android.mss.utils.CommonUtils.pxToDp(SafeAreaInsets.getBottomInset(activity)));
        impl.rootView.dispatchEvent2Host("safeAreaDidChange", params.toString());
    }
}
