/*
 * Runnable with two kinds plus a fallback. KIND_DIALOG handles the user choosing to exit from the
 * retention dialog. It closes the dialog, marks the fragment cancelled, notifies the host, and
 * reports result 702 together with a stage report that uses the HashMap passed as argument.
 * KIND_CRONET reports a finished network request's DNS result to a DNSMonitorService that is
 * created on first use. Any other kind passes the target list and the callback argument to
 * CallBridge.q.
 */
package com.meituan.android.yoda.fragment.face;

import android.text.TextUtils;

import androidx.compose.ui.graphics.n1;

import com.dianping.monitor.impl.DNSMonitorService;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.widget.tool.CameraReport;
import com.meituan.cronet.config.CronetConfigManager;
import com.meituan.cronet.report.CronetRequestFinishedListener;
import com.meituan.cronet.report.RequestInfoWrapper;
import com.meituan.cronet.util.CronetLogger;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.qcloud.tuikit.callkit.manager.hybird.CallBridge;

import java.util.HashMap;
import java.util.List;

import org.chromium.meituan.net.RequestFinishedInfo;

public final class FaceDialogRunnable implements Runnable {

    static final int KIND_CRONET = 1;
    static final int KIND_DIALOG = 0;

    public final int kind;
    public final Object target;
    public final Object argument;

    public FaceDialogRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case KIND_DIALOG: {
                FaceDetectionSubFragment2 f = (FaceDetectionSubFragment2) target;
                f.dialog.dismiss();
                n1.c(new StringBuilder("FaceTec retention dialog: user chose to exit, requestCode = "), f.requestCode,
                        "FaceSubFrag2");
                f.dialogShowing = false;
                // cancelled is set before the host is told, so any code that checks the flag
                // during onCancel already sees the exit.
                f.cancelled = true;
                BaseFragment baseFragment = f.hostFragment;
                if (baseFragment != null) {
                    YodaResponseListener callback = baseFragment.callback;
                    if (callback != null) {
                        callback.onCancel(f.requestCode);
                    }
                }
                f.getMonitor().reportResult(702, "yoda_face_verify_callback");
                // For this kind, argument must be the report-parameter HashMap; any other type
                // throws ClassCastException here, after the host has already been notified.
                CameraReport.reportStage(4, CameraReport.FACE_VERIFY_STAGE.FACE_BUTTON_CONFIRM, (HashMap) argument);
                break;
            }
            case KIND_CRONET: {
                CronetRequestFinishedListener cronetListener = (CronetRequestFinishedListener) target;
                RequestInfoWrapper requestInfoWrapper = (RequestInfoWrapper) argument;
                RequestFinishedInfo requestInfo = requestInfoWrapper.getInfo();
                if (requestInfo != null) {
                    RequestFinishedInfo.Metrics metrics = requestInfo.getMetrics();
                    if (metrics != null) {
                        // host
                        String host = (requestInfoWrapper.getUrl() != null) ?
                                requestInfoWrapper.getUrl().getHost() : null;
                        // ipList
                        List<String> ipList = metrics.getDnsIpList();
                        // With no host or no resolved IPs there is nothing to attribute, so
                        // nothing is reported and the monitor is not created.
                        if (TextUtils.isEmpty(host) || ipList == null || ipList.isEmpty()) {
                            return;
                        }
                        // dnsParseType 根据解析结果更新 dns 解析方式
                        int lookupType = metrics.getDnsLookupType();
                        DNSMonitorService.DNSParseType dnsParseType;
                        // Lookup type picks the parse type. 5 is never reported, 1 or 3 count as
                        // HTTP DNS, and any other value counts as local. For example, 3 maps to
                        // DNS_MONITOR_DNS_TYPE_HTTP_DNS and 0 maps to DNS_MONITOR_DNS_TYPE_LOCAL.
                        if (lookupType == 5) { // 该类型不上报
                            return;
                        } else if (lookupType == 1 || lookupType == 3) { // httpdns 解析
                            dnsParseType = DNSMonitorService.DNSParseType.DNS_MONITOR_DNS_TYPE_HTTP_DNS;
                        } else { // 本地解析
                            dnsParseType = DNSMonitorService.DNSParseType.DNS_MONITOR_DNS_TYPE_LOCAL;
                        }
                        // Without an app context nothing is reported and the monitor is not
                        // created.
                        if (CronetConfigManager.getAppContext() != null) {
                            // The monitor is created lazily with double-checked locking on the
                            // listener, so concurrent reports for the same listener share a single
                            // DNSMonitorService.
                            if (cronetListener.dnsMonitor == null) {
                                synchronized (cronetListener) {
                                    if (cronetListener.dnsMonitor == null) {
                                        cronetListener.dnsMonitor = new DNSMonitorService(CronetConfigManager.getAppId());
                                    }
                                }
                            }
                            cronetListener.dnsMonitor.d(host, ipList, dnsParseType);
                            CronetLogger.log("reportDns host=", host, " ipList=", ipList, " dnsParseType=", dnsParseType);
                        }
                    }
                }
                break;
            }
            default:
                CallBridge.q((List) target, (TUICommonDefine.Callback) argument);
                break;
        }
    }
}
