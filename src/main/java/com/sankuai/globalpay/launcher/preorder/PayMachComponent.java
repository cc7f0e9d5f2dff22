/*
 * MachPro component that hosts a preloaded pre-cashier Neo container and relays payment events to
 * JS. updateAttribute acquires the container from the first payComponentData map and registers
 * this component as pay_component_handler, which the bridge command and web page observer use to
 * call back in. Results go out as the payComponentCallback JS event or, when the Ksi switch is on
 * for payTag, through the container's Rust lifecycle or ShellUtils. destroyContainer releases the
 * container, receiver and bundle infos.
 */
package com.sankuai.globalpay.launcher.preorder;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.camera.core.processing.LayoutRunnable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;
import com.sankuai.globalpay.launcher.IdResources;
import com.sankuai.globalpay.launcher.LayoutResources;
import com.sankuai.globalpay.launcher.bean.PayComponentCallbackEvent;
import com.sankuai.globalpay.launcher.bean.PayComponentData;
import com.sankuai.globalpay.launcher.bean.PayComponentFinishedEvent;
import com.sankuai.globalpay.service.container.neo.framework.compat.CompatContainer;
import com.sankuai.globalpay.service.container.neo.framework.container.NeoComponentView;
import com.sankuai.globalpay.service.container.neo.recce.RecceBundleInfo;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.report.type.MonitorReport;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.sankuai.sailor.shell.ShellUtils;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMachComponent extends MPComponent<View> implements PayComponentHandler {
    /**
     * Set from the holder's biz name in updateAttribute and passed to every Ksi switch check.
     */
    public String payTag = "";
    public NeoComponentView neoContainer;
    public LinearLayout skeletonView;
    /**
     * Set by the first payComponentData update or by teardown, so a second container is never
     * built, and together with a null neoContainer it keeps the receiver from being registered
     * again.
     */
    public boolean initialized;
    public FrameLayout rootLayout;
    /**
     * Used only as the suffix of the TunnelLogger event name; it stays null until a container is
     * acquired, which gives pay_component_called_null.
     */
    public String cashierId;
    /**
     * True when bizType or the dest type rules out the pre-cashier; it turns the failure code into
     * 10000503 instead of 10000502.
     */
    public boolean degraded;
    /**
     * pageEndTime and payFinishTime stay 0 until onReportInfo and a 200 finish set them, and
     * reportDuration sends only once both are nonzero.
     */
    public long pageEndTime;
    public long payFinishTime;
    public boolean pageNotStarted;
    public final long createTime;
    public PayComponentBroadcastReceiver resultReceiver;

    public PayMachComponent(MPContext context) {
        super(context);
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Reports success or degrade, delivers the finish event, then replays the callback data the
     * bridge queued before a handler existed.
     */
    @Override
    public final void onPayFinished(int resultCode, String message) {
        PayComponentFinishedEvent finishedEvent = new PayComponentFinishedEvent();
        if (resultCode == 200) {
            // The success duration is finish time minus create time: created at 1,000 ms and
            // finished at 4,500 ms gives 3,500.
            finishedEvent.setCode(10000200);
            this.payFinishTime = System.currentTimeMillis();
            Lx finishReport = Lx.create();
            finishReport.setBid("b_forex_pay_400oi1m7_sc");
            finishReport.setCid("c_forex_pay_vbwc4dne");
            finishReport.putParam(this.payFinishTime - this.createTime, "duration");
            finishReport.putParam(!this.pageNotStarted, "isPageStart");
            finishReport.send();
            MonitorReport monitorReport = MonitorReport.create();
            monitorReport.setMetricName("forex_recce_pre_cashier_widget_finish");
            monitorReport.fillParams();
            // Sends the page-end report now if onReportInfo already ran; otherwise onReportInfo
            // sends it later.
            this.reportDuration();
        } else {
            int errorCode;
            // Any code other than 200 is a failure, including the 502 that updateAttribute passes.
            if (this.degraded) {
                errorCode = 10000503;
            } else {
                errorCode = 10000502;
            }

            finishedEvent.setCode(errorCode);
            Lx degradeReport = Lx.create();
            degradeReport.setBid("b_forex_pay_cashier_degrade_sc");
            degradeReport.setCid("c_forex_pay_vbwc4dne");
            degradeReport.putParam("1", "degrade_timing");
            degradeReport.putParam(errorCode, "code");
            degradeReport.send();
        }

        finishedEvent.setMessage(message);
        PayComponentCallbackEvent callbackEvent = new PayComponentCallbackEvent();
        callbackEvent.setPayAction("pay_component_finished");
        callbackEvent.setPayData(finishedEvent);
        JsonObject callbackJson = GlobalJsonUtils.toJsonTree(callbackEvent).getAsJsonObject();
        // rootLayout is read only when neoContainer is set. With the switch on, the container
        // receives {data: finishedEvent} instead of the JS event.
        if (this.neoContainer != null && HornConfigUtils.isKsiEnabled(this.rootLayout.getContext(), this.payTag)) {
            Object[] args = new Object[1];
            JsonObject payload = new JsonObject();
            args[0] = payload;
            payload.add("data", GlobalJsonUtils.toJsonTree(finishedEvent).getAsJsonObject());
            this.neoContainer.getContainerContext().getContainerLifecycle().executeRust("payComponentFinished", args);
        } else {
            // Without a container, or with the switch off, JS receives {payAction:
            // pay_component_finished, payData: finishedEvent}.
            this.dispatchPayCallback(callbackJson);
        }

        if (this.neoContainer != null) {
            // Deliver callback data that arrived before this component was registered as handler.
            Object pending = this.neoContainer.getContainerContext().getFrameworkContainer().get("pay_component_callback_data_list");
            // Replayed in the order the bridge appended them, each as its own payComponentCallback
            // event.
            if (pending instanceof List) {
                Iterator<JsonObject> iterator = ((List<JsonObject>) pending).iterator();

                while (iterator.hasNext()) {
                    this.dispatchPayCallback(iterator.next());
                }
            }

            // Removing the key after the replay keeps a later finish from dispatching the same
            // items again.
            this.neoContainer.getContainerContext().getFrameworkContainer().remove("pay_component_callback_data_list");
        }
    }

    /**
     * Records the page timing that JS sends through report_info and sends a page report. For
     * example, page start at 1,000 ms and component creation at 1,300 ms give
     * duration_page_start_to_component_start 300.
     */
    @Override
    public final void onReportInfo(long pageStart, long pageEnd, boolean isPageStart) {
        this.pageEndTime = pageEnd;
        this.pageNotStarted = !isPageStart;
        Lx report = Lx.create();
        report.setBid("b_forex_pay_tv2kp4fv_sc");
        report.setCid("c_forex_pay_vbwc4dne");
        report.putParam(this.createTime - pageStart, "duration_page_start_to_component_start");
        report.putParam(pageEnd - pageStart, "duration_page");
        report.putParam(!this.pageNotStarted, "isPageStart");
        report.send();
        // If a 200 finish came first, this sends the finish-to-page-end report: page end 6,000 ms
        // minus finish 4,500 ms gives 1,500.
        this.reportDuration();
    }

    /**
     * JS entry taking a JSON string with payAction and payData. start_cashier with a cashierScheme
     * opens that scheme, and report_info forwards timing. Every other case, including unparsable
     * input or a missing payData, is published to TunnelLogger.
     */
    @JSMethod(methodName = "callPayComponent")
    @Keep
    public void callPayComponent(String action) {
        JSONObject jsonObject = GlobalJsonUtils.fromJson(action, JSONObject.class);
        if (jsonObject != null) {
            String payAction = jsonObject.optString("payAction");
            JSONObject payData = jsonObject.optJSONObject("payData");
            if (payData != null) {
                if (TextUtils.equals(payAction, "start_cashier")) {
                    // payAction is reused to hold the scheme; an empty scheme falls through to the
                    // TunnelLogger publish.
                    payAction = payData.optString("cashierScheme");
                    if (!TextUtils.isEmpty(payAction)) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(payAction));
                        intent.setAction("android.intent.action.VIEW");
                        // Setting the package limits resolution to this app. The context is cast
                        // to Activity, so a non-Activity context throws ClassCastException.
                        intent.setPackage(this.rootLayout.getContext().getPackageName());
                        ((Activity) this.rootLayout.getContext()).startActivity(intent);
                        return;
                    }
                } else if (TextUtils.equals(payAction, "report_info")) {
                    // Missing timestamps read as 0 through optLong, and isPageStart defaults to
                    // false.
                    this.onReportInfo(payData.optLong("pageStartTimestamp"), payData.optLong("pageEndTimestamp"), payData.optBoolean("isPageStart", false));
                    return;
                }
            }
        }

        // The string is parsed again, and a null result becomes an empty object so the event still
        // carries a data key.
        JSONObject source = GlobalJsonUtils.fromJson(action, JSONObject.class);
        if (source == null) source = new JSONObject();
        JSONObject data = new JSONObject();
        // A JSONException from put is ignored, and the event is published either way.
        try {
            data.put("data", source);
        } catch (JSONException ignored) {}
        TunnelLogger.publishEvent("pay_component_called_" + this.cashierId, data);
    }

    /**
     * The root is a wrap-content FrameLayout (-2 is WRAP_CONTENT) holding the inflated skeleton;
     * updateAttribute adds the Neo container to it later.
     */
    @Override
    public final View createView() {
        this.rootLayout = new FrameLayout(this.mMachContext.getContext());
        this.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        LayoutInflater.from(this.mMachContext.getContext()).inflate(LayoutResources.layout_pay_component_skeleton, this.rootLayout);
        return this.rootLayout;
    }

    /**
     * Runs on canvas resize. The skeleton is looked up once and cached, and the runnable is posted
     * to the root's queue only while the skeleton is not GONE (8).
     */
    @Override
    public final void hideSkeleton() {
        if (this.skeletonView == null) {
            this.skeletonView = (LinearLayout) this.rootLayout.findViewById(IdResources.globalpay_component_skeleton);
        }

        if (this.skeletonView != null && this.skeletonView.getVisibility() != 8) {
            this.rootLayout.post(new LayoutRunnable(this, 3));
        }

    }

    /**
     * The finally block invokes the JS callback with null even if teardown throws.
     */
    @JSMethod(methodName = "destroyPayComponent")
    @Keep
    public void destroyPayComponent(MPJSCallBack callBack) {
        try {
            this.destroyContainer();
        } finally {
            if (callBack != null) {
                callBack.invoke((Object) null);
            }
        }
    }

    /**
     * Bridge data that arrives while the handler is registered goes straight to JS, with no Ksi
     * switch check.
     */
    @Override
    public final void onCallbackData(JsonObject data) {
        this.dispatchPayCallback(data);
    }

    @Override
    public final void refreshLayout() {
        this.requestRelayout();
    }

    /**
     * Sends one argument, the JSON converted to a MachMap; null data is dropped.
     */
    public final void dispatchPayCallback(JsonObject data) {
        if (!TextUtils.isEmpty("payComponentCallback") && data != null) {
            MachArray eventArgs = new MachArray();
            eventArgs.add(GlobalJsonUtils.jsonObjectToMachMap(data));
            this.dispatchEvent("payComponentCallback", eventArgs);
        }
    }

    /**
     * Skipped only after a run following initialization has left no container or receiver, so
     * repeated detach or destroy calls do nothing.
     */
    public final void destroyContainer() {
        if (!this.initialized || this.neoContainer != null || this.resultReceiver != null) {
            this.initialized = true;
            if (this.resultReceiver != null && this.rootLayout != null) {
                LocalBroadcastManager.getInstance(this.rootLayout.getContext()).unregisterReceiver(this.resultReceiver);
            }

            this.resultReceiver = null;
            NeoComponentView container = this.neoContainer;
            this.neoContainer = null;

            try {
                if (container != null) {
                    CompatContainer compatContainer = container.container;

                    // The nested finally blocks run every step even if an earlier one throws:
                    // onStop, destroy, view removal, then clearing the bundle infos.
                    try {
                        try {
                            if (compatContainer != null) {
                                compatContainer.onStop();
                            }
                        } finally {
                            if (compatContainer != null) {
                                compatContainer.destroy();
                            }
                        }
                    } finally {
                        if (this.rootLayout != null) {
                            this.rootLayout.removeView(container);
                            this.requestRelayout();
                        }

                    }
                }
            } finally {
                RecceBundleInfo.clearBundleInfos();
            }

        }
    }

    /**
     * Builds {payAction: start_cashier, payData: {resultCode, resultData}}; a missing resultCode
     * reads as 0 and a missing resultData as an empty string.
     */
    public final void handleResultIntent(Intent intent) {
        if (intent != null) {
            int resultCode = intent.getIntExtra("resultCode", 0);
            String resultData = intent.getStringExtra("resultData");
            JsonObject callbackJson = new JsonObject();
            callbackJson.add("payAction", new JsonPrimitive("start_cashier"));
            JsonObject payData = new JsonObject();
            payData.add("resultCode", new JsonPrimitive(resultCode));
            String resultText = resultData;
            if (resultData == null) {
                resultText = "";
            }

            payData.add("resultData", new JsonPrimitive(resultText));
            callbackJson.add("payData", payData);
            // With the switch on, only payData, wrapped as {data: payData}, goes to ShellUtils
            // under payResult.
            if (HornConfigUtils.isKsiEnabled(this.rootLayout.getContext(), this.payTag)) {
                JsonObject payload = new JsonObject();
                payload.add("data", payData);
                ShellUtils.putGlobalPay(payload, "payResult");
            } else {
                this.dispatchPayCallback(callbackJson);
            }

        }
    }

    /**
     * Requests layout on both the Android root view and the MachPro component; the root is skipped
     * if createView has not run.
     */
    public final void requestRelayout() {
        if (this.rootLayout != null) {
            this.rootLayout.requestLayout();
        }

        this.requestLayout();
    }

    public final void reportDuration() {
        if (this.payFinishTime != 0L && this.pageEndTime != 0L) {
            Lx report = Lx.create();
            report.setBid("b_forex_pay_np54ikxe_sc");
            report.setCid("c_forex_pay_vbwc4dne");
            report.putParam(this.pageEndTime - this.payFinishTime, "duration");
            report.putParam(!this.pageNotStarted, "isPageStart");
            report.send();
        }

    }

    /**
     * Registers at most one receiver; registration is skipped once the component is initialized
     * without a container, which covers both failed setup and teardown.
     */
    @Override
    public final void onAttachToParent() {
        super.onAttachToParent();
        if ((!this.initialized || this.neoContainer != null) && this.resultReceiver == null) {
            this.resultReceiver = new PayComponentBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("StartPayResult");
            LocalBroadcastManager.getInstance(this.rootLayout.getContext()).registerReceiver(this.resultReceiver, filter);
        }

    }

    @Override
    public final void onDetachFromParent() {
        super.onDetachFromParent();
        this.destroyContainer();
    }

    /**
     * Only the first MachMap for payComponentData is acted on, because initialized is set before
     * anything else.
     */
    @Override
    public final void updateAttribute(String key, Object value) {
        super.updateAttribute(key, value);
        if (TextUtils.equals(key, "payComponentData")) {
            if (value instanceof MachMap && !this.initialized) {
                this.initialized = true;
                MachMap dataMap = (MachMap) value;
                PayComponentData componentData = (PayComponentData) GlobalJsonUtils.fromJson(GlobalJsonUtils.machMapToJsonObject(dataMap), PayComponentData.class);
                // Unparsable data fails while degraded is still false, which gives code 10000502.
                if (componentData == null) {
                    this.onPayFinished(502, "收银台组件加载失败");
                    return;
                }

                // bizType and the global dest type must both be sailor_pre_cashier, the same test
                // PayMachModule uses before preloading.
                if (TextUtils.equals(componentData.getBizType(), "sailor_pre_cashier")) {
                    if (TextUtils.equals(ArgorithmUtils.getDestType(), "sailor_pre_cashier")) {
                        PreCashierHolder holder = PreCashierPreloader.acquire(this.rootLayout.getContext(), dataMap);
                        this.neoContainer = holder.getContainer();
                        // This registration is what lets the bridge command and web page observer
                        // reach this component.
                        this.neoContainer.getContainerContext().getFrameworkContainer().put("pay_component_handler", this);
                        this.rootLayout.addView(this.neoContainer);
                        this.requestRelayout();
                        this.cashierId = holder.getComponentId();
                        this.payTag = holder.getBizName();
                        Lx startReport = Lx.create();
                        startReport.setBid("b_forex_pay_09hce9a3_sc");
                        startReport.setCid("c_forex_pay_vbwc4dne");
                        startReport.send();
                        MonitorReport monitorReport = MonitorReport.create();
                        monitorReport.setMetricName("forex_recce_pre_cashier_widget_start");
                        monitorReport.fillParams();
                        return;
                    }
                    this.degraded = true;
                } else {
                    this.degraded = true;
                }

                // Reached only when a pre-cashier check fails; degraded is true here, so the code
                // is 10000503.
                this.onPayFinished(502, "收银台组件加载失败");
            }
        }

    }
}
