/*
 * Receives deep-link intents, records traffic and attribution data for their URI, hands the intent
 * to KDoeFlowManager and closes when the flow is done. onCreate reads the data URI, preloads a
 * bundle when a remote A/B parameter asks for it, reports the launch and starts the flow.
 * onNewIntent repeats the report and flow for an instance that is reused. The flow callback
 * finishes at once on success, or after the dialog for the linked bundle is dismissed for the
 * alert task. On failure in onCreate, it first launches SplashActivity when neither splash nor
 * main tab is in the activity stack. onActivityResult passes a result for request code 0 back to
 * the caller and finishes.
 */
package com.sankuai.sailor.shell;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.base.push.pushservice.PushConfig;
import com.meituan.android.mrn.engine.TrafficHavenUriUtils;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.meituan.uuid.GetUUID;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.mach.container.SailorDialogNotifier;
import com.sankuai.sailor.baseadapter.router.GlobalBundleUtils;
import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.core.KDoeFlowManager;
import com.sankuai.sailor.market.marketing.ActivityStack;
import com.sankuai.sailor.market.marketing.monitor.MarketMonitor;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.utils.BundleLoadMonitor;
import com.sankuai.waimai.mach.manager.load.BundlePreloader;
import com.sankuai.waimai.daltavo.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用于处理KDOE触发流程
 */
public class IntentBridgeActivity extends AppCompatActivity {

    /**
     * onActivityResult passes a result on and finishes only for this request code.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Matches by substring, so any activity whose class name contains "MainTabActivity", in any
     * package, counts as running.
     */
    public static boolean isMainTabActivityRunning() {
        if (ActivityStack.getInstance() == null) {
            return false;
        }
        ArrayList<Activity> activities = ActivityStack.getInstance().activities;
        for (Activity act : activities) {
            final String className = act.getClass().getName();
            if (className.contains("MainTabActivity")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses an exact match on the fully qualified name, unlike the substring test in
     * isMainTabActivityRunning.
     */
    public static boolean isSplashActivityRunning() {
        if (ActivityStack.getInstance() == null) {
            return false;
        }
        ArrayList<Activity> activities = ActivityStack.getInstance().activities;
        for (Activity act : activities) {
            final String className = act.getClass().getName();
            if (className.equals("com.sankuai.sailor.shell.SplashActivity")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets six global TrafficMonitor params (five utm_* keys plus lch), each with a "_valid" flag.
     * Example: "?utm_source=ad" gives utm_source "ad" with utm_source_valid "1", and utm_medium
     * null with utm_medium_valid "0".
     */
    public static void reportUtmParams(Uri uri) {
        // A URI without a host or a path returns before any param is set, so the values set for an
        // earlier intent stay as they are.
        if (TextUtils.isEmpty(uri.getHost()) || TextUtils.isEmpty(uri.getPath())) {
            return;
        }
        String utmSource = uri.getQueryParameter("utm_source");
        TrafficMonitor.getInstance().setGlobalParam("utm_source", utmSource);
        TrafficMonitor.getInstance().setGlobalParam("utm_source_valid", TextUtils.isEmpty(utmSource) ? "0" : "1");

        String utmMedium = uri.getQueryParameter("utm_medium");
        TrafficMonitor.getInstance().setGlobalParam("utm_medium", utmMedium);
        TrafficMonitor.getInstance().setGlobalParam("utm_medium_valid", TextUtils.isEmpty(utmMedium) ? "0" : "1");

        String utmCampaign = uri.getQueryParameter("utm_campaign");
        TrafficMonitor.getInstance().setGlobalParam("utm_campaign", utmCampaign);
        TrafficMonitor.getInstance().setGlobalParam("utm_campaign_valid", TextUtils.isEmpty(utmCampaign) ? "0" : "1");

        String utmContent = uri.getQueryParameter("utm_content");
        TrafficMonitor.getInstance().setGlobalParam("utm_content", utmContent);
        TrafficMonitor.getInstance().setGlobalParam("utm_content_valid", TextUtils.isEmpty(utmContent) ? "0" : "1");

        String utmTerm = uri.getQueryParameter("utm_term");
        TrafficMonitor.getInstance().setGlobalParam("utm_term", utmTerm);
        TrafficMonitor.getInstance().setGlobalParam("utm_term_valid", TextUtils.isEmpty(utmTerm) ? "0" : "1");

        String lch = uri.getQueryParameter("lch");
        TrafficMonitor.getInstance().setGlobalParam("lch", lch);
        TrafficMonitor.getInstance().setGlobalParam("lch_valid", TextUtils.isEmpty(lch) ? "0" : "1");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TunnelLogger.logFormattedTagged("IntentBridge", "onActivityResult: requestCode = {0}, mRequestCode = {1}", requestCode, DEFAULT_REQUEST_CODE);
        // Results for other request codes leave the activity open; when the data intent has no
        // extras, only the result code is passed on.
        if (requestCode == DEFAULT_REQUEST_CODE) {
            if (data != null && data.getExtras() != null) {
                // The intent is passed on only when it has extras.
                setResult(resultCode, data);
            } else {
                setResult(resultCode);
            }
            finish();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TunnelLogger.logRawTagged("IntentBridge", "IntentBridgeActivity onCreate");
        //采集的处理，需要获取到scheme(Uri)
        Uri curUri = null;
        String mUri = "";
        // A failure while reading the intent or preloading is logged, and the create-time
        // reporting below still runs.
        try {
            if (getIntent() != null && getIntent().getData() != null) {
                curUri = getIntent().getData();
                mUri = getIntent().getData().toString();

                // ==== bundle预加载 START ====
                if (curUri != null) {
                    ABStrategy strategy = ABStrategyManager.getInstance(this)
                            .findRemoteStrategy("Keeta_APP_Growth", "FlashUrlLaunch_exp1");
                    // Preloads only when the strategy exists, its "growth_preload_bundle" param is
                    // exactly "1" and the URI yields a non-empty bundle name.
                    if (strategy != null && strategy.param != null
                            && strategy.param.containsKey("growth_preload_bundle")
                            && "1".equals(strategy.param.get("growth_preload_bundle"))
                            && !TextUtils.isEmpty(TrafficHavenUriUtils.getMachBundleName(curUri))) {
                        BundlePreloader.preload("sailor_deeplink_wakeup");
                    }
                }
                // ==== bundle预加载 END ====
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("IntentBridge", "getIntent error", e);
        }
        // Recorded on every create, including launches with no data.
        CHomepageMeter.recordStep("abnormal_launch_intent_bridge");
        // reportIntentCreate uses lifecycle 1 for a create, and onNewIntent uses 2 for a reused
        // instance.
        if (curUri != null) {
            BundleLoadMonitor.registerBundleLoadReceiver(getApplicationContext(), curUri);

            reportIntentCreate(1, getIntent());
        }
        // The page event is sent on every create; when there is no data, mUri stays "", so the
        // "uri" extra is empty.
        JudasManualManager.MPTBuilder mptBuilder = JudasManualManager.createMPTBuilder(this, "c_sailor_c_j2i3oh2q");
        HashMap jctExternalParams = androidx.compose.ui.graphics.colorspace.b.b("uri", mUri);
        jctExternalParams.putAll(TrafficHavenUriUtils.parseUtmParamsFromUrl(mUri));
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra", jctExternalParams);
        mptBuilder.putAllCustomParams(params);
        mptBuilder.commit();


        StatusBarUtils.setStatusBarDarkMode(this, true);
        // 当已有 Intent 数据，且需要分发时，触发拉活流程
        if (getIntent() == null || getIntent().getData() == null) {
            TunnelLogger.logRawTagged("IntentBridge", "getIntent fail, msg is null");
            MarketMonitor.getInstance().reportTargetPageUri(this, Uri.parse(""), "", 7, false);
            this.finish();
            return;
        }
        try {
            final String msg = getIntent().getStringExtra("msg");
            if (!TextUtils.isEmpty(msg)) {
                // A non-empty "msg" extra is passed to PushConfig as a clicked push message before
                // the flow starts.
                PushConfig.onMessageClicked(this, msg);
            }
            // The activity stays open until this callback, or the dialog listener it registers,
            // calls finish.
            KDoeFlowManager.getInstance().startFlowFromIntent(this, new KDoeFlowManager.FlowCallback() {
                @Override
                public void onResult(String mItemKey, boolean success) {
                    TunnelLogger.logFormattedTagged("IntentBridge", "onKDOETriggerResult: handled = {0}, taskName = {1}", success, mItemKey);
                    if (success) {
                        // For the alert task, finishing waits for the dialog instead of happening
                        // now.
                        if ("KDOEAlertSchemeTask".equals(mItemKey)) {
                            listenForDialog(getIntent());
                        } else {
                            finish();
                        }
                    } else {
                        // Launching SplashActivity only when neither splash nor main tab is in the
                        // stack avoids opening a second copy, and still leaves an app screen after
                        // the bridge closes.
                        final boolean isSplashActivityRunning = isSplashActivityRunning();
                        final boolean isMainTabActivityRunning = isMainTabActivityRunning();
                        if (!isSplashActivityRunning && !isMainTabActivityRunning) {
                            final Intent intent = new Intent();
                            intent.setClassName(IntentBridgeActivity.this, "com.sankuai.sailor.shell.SplashActivity");
                            startActivity(intent);
                        }
                        finish();
                    }
                }
            });

            // Starts attribution only when the URI yields a target page URL; the URL is captured
            // in the listener, and attribution begins once GetUUID delivers the UUID.
            final String url = UriUtils.getTargetPageUrl(curUri);
            if (!TextUtils.isEmpty(url)) {
                GetUUID.getInstance().getSyncUUID(this, new UuidAttributeListener(url));
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("IntentBridge", "getIntent error", e);
            MarketMonitor.getInstance().reportTargetPageUri(this, Uri.parse(""), "", 9, false);
            this.finish();
        }
    }

    /**
     * Adds a listener for the bundle named by the intent's URL and finishes this activity when
     * that bundle's dialog is dismissed.
     */
    public final void listenForDialog(Intent intent) {
        final String url = com.google.android.datatransport.runtime.logging.a_2.h(intent.getData());
        final String bundleName = GlobalBundleUtils.toGlobalBundleName(url);
        // When no bundle name is found, no listener is added, so nothing here finishes the
        // activity.
        if (!TextUtils.isEmpty(bundleName)) {
            SailorDialogNotifier.getInstance().addDialogListener(bundleName, new SailorDialogNotifier.DialogListener() {
                @Override
                public void onDialogShow(String bundle) {
                }

                @Override
                public void onDialogDismiss(String bundle, int code) {
                    finish();
                }
            });
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TunnelLogger.logRawTagged("IntentBridge", "IntentBridgeActivity onNewIntent");
        // A null intent reports code 8 and finishes without starting a flow.
        if (intent == null) {
            TunnelLogger.logRawTagged("IntentBridge", "onNewIntent() intent is null");
            MarketMonitor.getInstance().reportTargetPageUri(this, Uri.parse(""), "", 8, false);
            finish();
            return;
        }
        reportIntentCreate(2, intent);
        KDoeFlowManager kDoeFlowManager = KDoeFlowManager.getInstance();
        // The new intent must be set before the flow starts, because the callback's
        // listenForDialog reads getIntent().
        setIntent(intent);

        kDoeFlowManager.startFlowFromIntent(this, new KDoeFlowManager.FlowCallback() {
            @Override
            public void onResult(String taskName, boolean success) {
                if (success) {
                    if ("KDOEAlertSchemeTask".equals(taskName)) {
                        listenForDialog(getIntent());
                    } else {
                        finish();
                    }
                } else {
                    // Unlike onCreate, a failed flow here finishes without checking for or
                    // launching SplashActivity.
                    finish();
                }
            }
        });
    }


    /**
     * Does nothing for a null intent or one without data; otherwise sets the utm globals and the
     * coldStart flag, then posts an "intentBridgeCreate" event carrying the URI, its utm params
     * and the lifecycle value.
     */
    public final void reportIntentCreate(int lifecycle, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            Uri curUri = intent.getData();
            if (curUri != null) {
                String mUri = curUri.toString();
                reportUtmParams(curUri);
                BundleLoadMonitor.registerBundleLoadReceiver(getApplicationContext(), curUri);
                HashMap<String, Object> map = new HashMap<>();
                map.put("uri", mUri);
                map.putAll(TrafficHavenUriUtils.parseUtmParamsFromUrl(mUri));
                boolean coldStart = true;
                // coldStart is "1" only when neither SplashActivity nor a main tab activity is in
                // the activity stack.
                if (isMainTabActivityRunning() || isSplashActivityRunning()) {
                    coldStart = false;
                }
                TrafficMonitor.getInstance().setGlobalParam("coldStart", coldStart ? "1" : "0");
                map.put("activityLifecycle", String.valueOf(lifecycle));
                TrafficMonitor.getInstance().postEvent("intentBridgeCreate", map);
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so a reporting failure cannot stop onCreate or
            // onNewIntent.
            androidx.compose.foundation.text.input.internal.f3.logException(e, new StringBuilder("postTrafficMonitorIntentCreateEvent error : "), "IntentBridge");
        }
    }
}
