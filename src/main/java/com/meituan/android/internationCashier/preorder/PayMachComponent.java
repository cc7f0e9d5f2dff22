/*
 * Hosts a pay component inside a MachPro view. The first payComponentData map either loads a
 * container session over a skeleton layout or, when the sailor_pre_cashier business type is not
 * enabled, finishes at once with failure code 502. JS calls come in through callPayComponent, and
 * results go back to JS as payComponentCallback events built from JSON objects. onPayFinished and
 * reportPageInfo each store one timestamp and each call reportDuration, so the page-end-to-finish
 * duration is sent once both values are non-zero, in whichever order the two calls come.
 */
package com.meituan.android.internationCashier.preorder;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meituan.android.internationCashier.CashierIds;
import com.meituan.android.internationCashier.CashierLayout;
import com.meituan.android.internationCashier.cashier.precashier.horn.PreCashierHorn;
import com.meituan.android.internationCashier.preorder.bean.PayComponentCallbackEvent;
import com.meituan.android.internationCashier.preorder.bean.PayComponentData;
import com.meituan.android.internationCashier.preorder.bean.PayComponentFinishedEvent;
import com.meituan.android.internationalBase.neo.framework.container.ContainerView;
import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.internationalBase.neo.framework.report.type.ReportBuilder;
import com.meituan.android.internationalBase.neo.recce.RecceManager;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.sankuai.titans.protocol.utils.PublishCenter;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMachComponent extends MPComponent<View> implements PayComponentHandler {

    /**
     * Set when the component is built; it is the base for the success duration in onPayFinished
     * and for the page-start offset in reportPageInfo.
     */
    public final long createTime = System.currentTimeMillis();
    public FrameLayout pageView;
    public LinearLayout skeletonView;
    public ContainerView container;
    public PayComponentBroadcastReceiver resultReceiver;
    public String componentId;
    /**
     * Guards updateAttribute so that only the first payComponentData map loads a container; later
     * maps are ignored.
     */
    public boolean dataLoaded;
    /**
     * Set when component data parsed but failed the business type check; it switches the failure
     * code from 10000502 to 10000503.
     */
    public boolean isDegraded;
    /**
     * Stays zero until a successful finish; reportDuration reads zero as not yet known.
     */
    public long finishTime;
    /**
     * Zero until reportPageInfo runs with a non-zero end time; reportDuration waits on it.
     */
    public long pageEndTime;
    /**
     * Inverse of the page's reported start success, sent as isPageStart in the timing reports.
     */
    public boolean pageNotStarted;

    public PayMachComponent(MPContext context) {
        super(context);
    }

    /**
     * Only resultCode 200 counts as success. The method builds the finished event, sends reports,
     * delivers the event, then flushes any queued callback data.
     */
    @Override
    public void onPayFinished(int resultCode, String message) {
        PayComponentFinishedEvent event = new PayComponentFinishedEvent();
        // On success the event code is 10000200 and the finish time is recorded; for example,
        // created at 1000 and finished at 4500 reports a duration of 3500.
        if (resultCode == 200) {
            event.setCode(10000200);
            finishTime = System.currentTimeMillis();
            // 统计自定义耗时
            Lx successReportBuilder = Lx.create();
            successReportBuilder.setBid("b_forex_pay_400oi1m7_sc");
            successReportBuilder.setCid("c_forex_pay_vbwc4dne");
            successReportBuilder.put(finishTime - createTime, "duration");
            successReportBuilder.put(!pageNotStarted, "isPageStart");
            successReportBuilder.send();

            ReportBuilder finishReport = ReportBuilder.create();
            finishReport.setName("forex_recce_pre_cashier_widget_finish");
            finishReport.send();
            // Sends the page-end-to-finish duration only if reportPageInfo has already stored
            // pageEndTime.
            reportDuration();
        } else {
            // Any other result code is a failure, and isDegraded picks 10000503 over 10000502.
            int code = isDegraded ? 10000503 : 10000502;
            event.setCode(code);
            // 统计降级
            Lx degradeReportBuilder = Lx.create();
            degradeReportBuilder.setBid("b_forex_pay_cashier_degrade_sc");
            degradeReportBuilder.setCid("c_forex_pay_vbwc4dne");
            degradeReportBuilder.put("1", "degrade_timing");
            degradeReportBuilder.put(code, "code");
            degradeReportBuilder.send();
        }
        event.setMessage(message);
        PayComponentCallbackEvent callbackEvent = new PayComponentCallbackEvent();
        callbackEvent.setPayAction("pay_component_finished");
        callbackEvent.setPayData(event);
        // callbackJson wraps the event under payAction pay_component_finished and is used only in
        // the else branch below.
        JsonObject callbackJson = GlobalJsonUtils.toJsonTree(callbackEvent).getAsJsonObject();
        // One branch posts the bare event, wrapped as data in a one-element argument array, on the
        // container's event bus as payComponentFinished; the other dispatches the wrapped callback
        // to JS.
        if (com.google.zxing.qrcode.encoder.d.f(pageView.getContext())) {
            Object[] args = new Object[1];
            JsonObject finishedData = new JsonObject();
            args[0] = finishedData;
            finishedData.add("data", GlobalJsonUtils.toJsonTree(event).getAsJsonObject());
            container.getContainerContext().getEventBus().post("payComponentFinished", args);
        } else {
            sendCallbackEvent(callbackJson);
        }
        // Callback data queued in the container's data store is sent after the finish event, in
        // list order, then removed so a later finish does not resend it.
        Object notify = container.getContainerContext().getDataStore().get("pay_component_callback_data_list");
        if (notify instanceof List<?>) {
            List<JsonObject> dataList = (List<JsonObject>) notify;
            for (JsonObject jsonObject : dataList) {
                sendCallbackEvent(jsonObject);
            }
        }
        container.getContainerContext().getDataStore().remove("pay_component_callback_data_list");
    }

    /**
     * Stores the page end time and start status, sends the offset from page start to component
     * creation and the page duration, then tries reportDuration.
     */
    @Override
    public void reportPageInfo(long startTime, long endTime, boolean isStartSuccess) {
        this.pageEndTime = endTime;
        this.pageNotStarted = !isStartSuccess;
        Lx componentReportBuilder = Lx.create();
        componentReportBuilder.setBid("b_forex_pay_tv2kp4fv_sc");
        componentReportBuilder.setCid("c_forex_pay_vbwc4dne");
        componentReportBuilder.put(createTime - startTime, "duration_page_start_to_component_start");
        componentReportBuilder.put(endTime - startTime, "duration_page");
        componentReportBuilder.put(!pageNotStarted, "isPageStart");
        componentReportBuilder.send();

        reportDuration();
    }

    /**
     * Handles a JSON string from JS. start_cashier with a non-empty cashierScheme opens that URI
     * as a view intent limited to this app's package, and report_info forwards the page fields to
     * reportPageInfo; both return early. Everything else falls through, including unparsable data.
     */
    @Keep
    @JSMethod(methodName = "callPayComponent")
    public void callPayComponent(String data) {
        JSONObject jsonObject = GlobalJsonUtils.fromJson(data, JSONObject.class);
        if (jsonObject != null) {
            String payAction = jsonObject.optString("payAction");
            JSONObject payData = jsonObject.optJSONObject("payData");
            if (payData != null) {
                if (TextUtils.equals(payAction, "start_cashier")) {
                    String scheme = payData.optString("cashierScheme");
                    if (!TextUtils.isEmpty(scheme)) {
                        Intent intent = new Intent();
                        Uri uri = Uri.parse(scheme);
                        intent.setData(uri);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setPackage(pageView.getContext().getPackageName());
                        ((Activity) pageView.getContext()).startActivity(intent);
                        return;
                    }
                } else if (TextUtils.equals(payAction, "report_info")) {
                    long pageStartTimestamp = payData.optLong("pageStartTimestamp");
                    long pageEndTimestamp = payData.optLong("pageEndTimestamp");
                    // Missing timestamps read as 0 and a missing isPageStart reads as false, so
                    // the page then counts as not started.
                    boolean isPageStart = payData.optBoolean("isPageStart", false);
                    reportPageInfo(pageStartTimestamp, pageEndTimestamp, isPageStart);
                    return;
                }
            }
        }
        // Fallback: the string is parsed again, an empty object replaces unparsable input, and it
        // is published under data on a topic suffixed with componentId, which is the text null
        // until a container has loaded.
        JSONObject payCallbackData = GlobalJsonUtils.fromJson(data, JSONObject.class);
        if (payCallbackData == null) {
            payCallbackData = new JSONObject();
        }
        JSONObject result = new JSONObject();
        try {
            result.put("data", payCallbackData);
        } catch (JSONException ignored) {
        }
        PublishCenter.getInstance().publish("pay_component_called_" + componentId, result);
    }

    /**
     * Builds a wrap-content FrameLayout holding the skeleton layout; updateAttribute later adds
     * the container to the same frame.
     */
    @Override
    public View createView() {
        pageView = new FrameLayout(mMachContext.getContext());
        pageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(mMachContext.getContext()).inflate(CashierLayout.layout_pay_component_skeleton, pageView);
        return pageView;
    }

    /**
     * Looks up the skeleton once and caches it; the change to GONE is posted to pageView so it
     * runs on the UI thread, whatever thread calls this.
     */
    @Override
    public void hideSkeleton() {
        if(skeletonView == null) {
            skeletonView = (LinearLayout) pageView.findViewById(CashierIds.globalpay_component_skeleton);
        }
        if(skeletonView != null && skeletonView.getVisibility() != View.GONE) {
            pageView.post(() -> skeletonView.setVisibility(View.GONE));
        }
    }

    @Override
    public void onCallbackData(JsonObject payCallbackData) {
        sendCallbackEvent(payCallbackData);
    }

    /**
     * Requests layout on both the Android view and the MachPro component, so the size of a newly
     * added container reaches the host layout.
     */
    @Override
    public void refreshLayout() {
        if(pageView != null) {
            pageView.requestLayout();
        }
        requestLayout();
    }

    /**
     * Converts the JSON object to a MachMap and dispatches it as the only argument of
     * payComponentCallback; null input is dropped.
     */
    public void sendCallbackEvent(JsonObject payCallbackData) {
        if (!TextUtils.isEmpty("payComponentCallback") && payCallbackData != null) {
            final MachArray streams = new MachArray();
            streams.add(GlobalJsonUtils.jsonObjectToMachMap(payCallbackData));
            dispatchEvent("payComponentCallback", streams);
        }
    }

    /**
     * Null intents are ignored. resultCode defaults to 0 and resultData to an empty string; for
     * example, code 1 with no data gives payData {resultCode:1, resultData:""}.
     */
    public void handleCashierResult(Intent data) {
        if (data == null) {
            return;
        }
        int resultCode = data.getIntExtra("resultCode", 0);
        String resultData = data.getStringExtra("resultData");
        JsonObject resultJson = new JsonObject();
        resultJson.add("payAction", new JsonPrimitive("start_cashier"));
        JsonObject payResult = new JsonObject();
        payResult.add("resultCode", new JsonPrimitive(resultCode));
        resultData = resultData == null ? "" : resultData;
        payResult.add("resultData", new JsonPrimitive(resultData));
        resultJson.add("payData", payResult);
        // One branch passes payResult, wrapped under data, to c1.i with the labels payResult and
        // globalPay; the other sends it as a callback with payAction start_cashier.
        if (com.google.zxing.qrcode.encoder.d.f(pageView.getContext())) {
            JsonObject message = new JsonObject();
            message.add("data", payResult);
            c1.i(message, "payResult", "globalPay");
        } else {
            sendCallbackEvent(resultJson);
        }
    }

    /**
     * Sends pageEndTime minus finishTime only when both are non-zero; for example, a finish at
     * 4500 and a page end at 6000 gives 1500.
     */
    public void reportDuration() {
        if (finishTime != 0L && pageEndTime != 0L) {
            Lx successReportBuilder = Lx.create();
            successReportBuilder.setBid("b_forex_pay_np54ikxe_sc");
            successReportBuilder.setCid("c_forex_pay_vbwc4dne");
            successReportBuilder.put(pageEndTime - finishTime, "duration");
            successReportBuilder.put(!pageNotStarted, "isPageStart");
            successReportBuilder.send();
        }

    }

    /**
     * Registers a new receiver for StartPayResult local broadcasts on each attach;
     * onDetachFromParent unregisters it, so attach and detach calls must pair.
     */
    @Override
    public void onAttachToParent() {
        super.onAttachToParent();
        resultReceiver = new PayComponentBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("StartPayResult");
        LocalBroadcastManager.getInstance(pageView.getContext()).registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    public void onDetachFromParent() {
        super.onDetachFromParent();
        LocalBroadcastManager.getInstance(pageView.getContext()).unregisterReceiver(resultReceiver);
        RecceManager.release();
    }

    /**
     * Only the first MachMap value for payComponentData is handled. A session loads only when the
     * parsed bizType and PreCashierHorn's enabled type are both sailor_pre_cashier. In that case
     * this component is stored as pay_component_handler in the container's data store, the
     * container is added over the skeleton, and start events are reported.
     */
    @Override
    public void updateAttribute(String name, Object value) {
        super.updateAttribute(name, value);
        if (!TextUtils.equals(name, "payComponentData")) {
            return;
        }
        if (value instanceof MachMap && !dataLoaded) {
            dataLoaded = true;
            MachMap dataMap = (MachMap) value;
            PayComponentData componentData = (PayComponentData) GlobalJsonUtils.fromJson(GlobalJsonUtils.machMapToJsonObject(dataMap), PayComponentData.class);
            if (componentData != null
                    && TextUtils.equals(componentData.getBizType(), "sailor_pre_cashier")
                    && TextUtils.equals(PreCashierHorn.getEnabledBizType(), "sailor_pre_cashier")) {
                PayComponentSession session = PayComponentLoader.load(pageView.getContext(), dataMap);
                container = session.getContainer();
                container.getContainerContext().getDataStore().put("pay_component_handler", this);
                pageView.addView(container);
                refreshLayout();
                this.componentId = session.getComponentId();
                Lx componentReportBuilder = Lx.create();
                componentReportBuilder.setBid("b_forex_pay_09hce9a3_sc");
                componentReportBuilder.setCid("c_forex_pay_vbwc4dne");
                componentReportBuilder.send();
                ReportBuilder startReport = ReportBuilder.create();
                startReport.setName("forex_recce_pre_cashier_widget_start");
                startReport.send();
            } else {
                // Parsed data that failed the check marks the component degraded, while a null
                // parse does not, giving failure code 10000503 or 10000502 respectively.
                if (componentData != null) {
                    this.isDegraded = true;
                }
                onPayFinished(502, "收银台组件加载失败");
            }
        }
    }
}
