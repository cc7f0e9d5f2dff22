package com.meituan.android.internationalBase.neo.recce;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.util.exception.EnvironmentInfo;
import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.compat.ContainerCompat;
import com.meituan.android.internationalBase.neo.framework.container.ContainerIdProvider;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContextRegistry;
import com.meituan.android.internationalBase.neo.framework.kernel.KernelCallback;
import com.meituan.android.internationalBase.neo.framework.report.NeoReporter;
import com.meituan.android.internationalBase.neo.protocol.config.NeoConfig;
import com.meituan.android.internationalBase.neo.protocol.kernel.WebCompat;
import com.meituan.android.internationalBase.neo.recce.packages.RecceBundleStrategy;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.meituan.android.recce.RecceEnvironment;
import com.meituan.android.recce.RecceInstance;
import com.meituan.android.recce.common.bridge.knb.KnbBridgeHelper;
import com.meituan.android.recce.events.RecceEventResult;
import com.meituan.android.recce.views.base.root.RecceRootView;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import java.util.HashMap;

public class RecceWebCompatImpl implements WebCompat {

    /**
     * Set in attach; closeIfNotComponent and the permission and activity-result forwards read it
     * without a null check, so they need attach to have run.
     */
    public BridgeContext context;
    public RecceRootView rootView;
    public KernelCallback kernel;

    public static final HashMap sharedParams = new HashMap();

    @Override
    public final void attach(@NonNull BridgeContext context) {
        this.context = context;
        NeoConfig config = context.getConfigHolder().getConfig();

        // Holds the parsed report params plus container_id; the same map goes into the lx_data
        // query parameter and to RecceLxParamsProvider.
        HashMap<String, Object> lxCusParams = new HashMap<>();
        String originReportParams = config.getReportParams();
        // Report params arrive as a JSON string and are parsed into a string-to-string map.
        HashMap<String, String> reportParams = GlobalJsonUtils.fromJsonWithType(originReportParams, new ReportParamsTypeToken().getType());
        if (!com.huawei.secure.android.common.encrypt.aes.a_2.m(reportParams)) {
            lxCusParams.putAll(reportParams);
        }

        String recceContainerId = ContainerIdProvider
                .getContainerId();
        // Put after putAll, so this container id replaces any container_id carried in the report
        // params.
        lxCusParams.put("container_id", recceContainerId);

        // A null parse result becomes an empty object, so the has and merge calls below always get
        // an object.
        JsonObject customParams = GlobalJsonUtils.fromJson(config.getBusinessParams(), JsonObject.class);
        if (customParams == null) {
            customParams = new JsonObject();
        }
        // Page mode falls back to the business params' pageMode only when config has none. The
        // value is written back into config, so getPageMode below and later readers see it.
        if (TextUtils.isEmpty(config.getPageMode()) && customParams.has("pageMode")) {
            config.setPageMode(customParams.get("pageMode").getAsString());
        }

        JsonObject businessData = context.getAppContext().getEnvironment().getCommonParams();
        // Only a stored Boolean true counts; a missing key or a value of any other type gives "0".
        boolean isSavedState = context.getStore().get("is_saved_state") instanceof Boolean
                && (Boolean) context.getStore().get("is_saved_state");
        businessData.addProperty("is_saved_state", isSavedState ? "1" : "0");
        businessData.addProperty("is_preload", config.isPreload() ? "1" : "0");
        businessData = GlobalJsonUtils.mergeJsonObjects(businessData, customParams);

        String subBizName = config.getNbType();
        String pageMode = config.getPageMode();
        // Added after the merge, and Gson's addProperty replaces an existing key, so the config's
        // nbType overrides any nbType in the business params.
        businessData.addProperty(
                "nbType",
                subBizName
        );
        NeoReporter
                .addCommonParam("nb_type", subBizName);
        NeoReporter
                .addCommonParam("page_mode", pageMode);

        String bundleInfoStr = config.getBundleInfo();
        // With no bundle info in config, a {"version": v} object is built from the Recce bundle
        // version; if that version is empty too, bundle_info is left off the URI.
        if (TextUtils.isEmpty(bundleInfoStr)) {
            String recceVersion = RecceVersionHelper.getBundleVersion();
            if (!TextUtils.isEmpty(recceVersion)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("version", recceVersion);
                bundleInfoStr = GlobalJsonUtils.toJson(jsonObject);
            }
        }

        Uri.Builder builder = Uri.parse("recce://pay/wasai_finance_global_pay")
                .buildUpon()
                .appendQueryParameter("business_data", GlobalJsonUtils.toJson(businessData))
                .appendQueryParameter("lx_data", GlobalJsonUtils.toJson(lxCusParams))
                .appendQueryParameter("pageMode", pageMode);
        if (!TextUtils.isEmpty(bundleInfoStr)) {
            builder.appendQueryParameter("bundle_info", bundleInfoStr);
        }
        Uri recceUri = builder.build();


        // Stays registered until onDestroy unregisters the same context.
        BridgeContextRegistry.register(this.context);

        RecceInstance.RecceInstanceBuilder contextBuilder = new RecceInstance.RecceInstanceBuilder(context.getActivity(), recceUri.toString());

        contextBuilder.setPreload(context.getConfigHolder().getConfig().isPreload());
        contextBuilder.setBundleStrategy(
                new RecceBundleStrategy(
                        context));
        contextBuilder.setForceRTL(context.getConfigHolder().getConfig().isRTLLocale());
        contextBuilder.setEventHandler(
                new RecceEventHandler(this, context));
        contextBuilder.setCloseHandler(
                new RecceCloseHandler(this));
        contextBuilder.setLxParamsProvider(
                new RecceLxParamsProvider(lxCusParams));

        RecceInstance recceContext = contextBuilder.build();
        // This root view is what createRootView and getView return, and what the pause, resume,
        // foreground, background and destroy forwards drive.
        rootView = new RecceRootView(recceContext);
    }

    /**
     * Tells the container compat to close first, then finishes the activity unless the page type
     * is exactly "component", so a component page keeps its activity. The compat must be a
     * ContainerCompat or the cast throws ClassCastException.
     */
    public static void closeIfNotComponent(RecceWebCompatImpl that) {
        ((ContainerCompat) that.context.getCompat()).onClose();
        if (!that.context.getConfigHolder().getConfig().getPageType().equals("component")) {
            that.context.getActivity().finish();
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded to KnbBridgeHelper together with the host activity.
        KnbBridgeHelper.onRequestPermissionsResult(this.context.getActivity(), requestCode, permissions, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        KnbBridgeHelper.onActivityResult(this.context.getActivity(), requestCode, resultCode, data);
    }

    @Override
    public final void onPause() {
        if (rootView != null) {
            rootView.disappear();
        }
    }

    @Override
    public final void onResume() {
        if (rootView != null) {
            rootView.appear();
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters the context before the view is torn down; the view is told it disappears
        // before the Recce application is unmounted.
        BridgeContextRegistry.unregister(
                this.context
        );
        if (rootView != null) {
            rootView.disappear();
            rootView.unmountRecceApplication();
        }
    }

    @Override
    public final void onForeground() {
        if (rootView != null) {
            rootView.toForeground();
        }
    }

    @Override
    public final void onBackground() {
        if (rootView != null) {
            rootView.toBackground();
        }
    }

    @Override
    public final RecceRootView createRootView() {
        return rootView;
    }

    @Override
    public final void setKernelCallback(KernelCallback kernel) {
        this.kernel = kernel;
    }

    @Override
    public final void initView() {
        if (rootView != null) {
            // Starts the Recce application with a newly constructed EnvironmentInfo, not the app
            // context's environment.
            rootView.startRecceApplication(new EnvironmentInfo());
        }
    }

    @Override
    public final void reload() {
        if (rootView != null) {
            rootView.onBackPressed();
        }
    }

    @Override
    public final void reset() {
        if (rootView != null) {
            rootView.onPageShow();
        }
    }

    @Override
    public final String getUserAgent() {
        return RecceEnvironment.getUserAgent();
    }

    @Override
    public final RecceRootView getView() {
        return rootView;
    }

    /**
     * Runs the message through the root view and always returns a string. With no root view it
     * returns code and errorName from KNB error 521. A null event result gives
     * {"code":404,"errorName":"recceEventResult is null"}. A result that carries an exception
     * gives that exception's code and errorName; otherwise the raw result string is returned.
     */
    @Override
    public final String evaluateScript(String jsMessage, Object[] params) {
        if (rootView == null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("code", KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid.getErrorCode());
            jsonObject.addProperty("errorName", KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid.getErrorMsg());
            return jsonObject.toString();
        }

        RecceEventResult recceEventResult = rootView.executeRust(jsMessage, params);
        if (recceEventResult == null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("code", 404);
            jsonObject.addProperty("errorName", "recceEventResult is null");
            return jsonObject.toString();
        }
        if (recceEventResult.getException() == null) {
            return recceEventResult.getResult();
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("code", recceEventResult.getException().code());
            jsonObject.addProperty("errorName", recceEventResult.getException().errorName());
            return jsonObject.toString();
        }
    }

}
