/*
 * Runs QR scanning for KSI callers. scanCode saves the caller's context, registers a broadcast
 * receiver and opens the scan page; the receiver later answers that saved context with the scan
 * status and url, then unregisters. scanStatus is static and updated by each result, so
 * scanQRCodeDismiss reports the status of the latest scan across all instances.
 */
package com.sankuai.sailor.ksi.api.common;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.msi.bean.ApiCallback;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.ksi.api.common.utils.ScanReceiverHolder;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.waimai.foundation.router.RouterHelper;

import java.util.HashMap;

public class QRScanApi extends AbstractApi implements IKsiApi {

    /**
     * Only the latest scanCode caller is kept; it is cleared in onDestroy, after which results are
     * not delivered.
     */
    public KsiApiContext pendingCallback;
    /**
     * Starts at 1 and is overwritten by each received result.
     */
    public static int scanStatus = 1;

    /**
     * Always answers status 1 with empty data.
     */
    @KsiApiMethod(name = "keemart", scope = "ksi.default", response = HashMap.class)
    public void keemart(KsiApiContext apiContext) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("status", 1);
        data.put("data", new HashMap<String, Object>());
        apiContext.onSuccess(data);
    }

    @KsiApiMethod(name = "scanQRCode", scope = "ksi.default", request = HashMap.class)
    public void scanCode(HashMap<String, Object> request, KsiApiContext apiContext) {
        try {
            // Saved first, so the receiver registered below can find the caller.
            pendingCallback = apiContext;
            int dismissOpportunity = 0;
            String schemes = null;
            if (request != null) {
                if (request.get("dismissOpportunity") != null) {
                    Object dismissOpportunityObj = request.get("dismissOpportunity");
                    // Numbers are truncated, so 2.7 gives 2; other values are parsed from their
                    // text, so "3" gives 3.
                    dismissOpportunity = dismissOpportunityObj instanceof Number
                        ? ((Number) dismissOpportunityObj).intValue()
                        : Integer.parseInt(dismissOpportunityObj.toString());
                }
                schemes = (String) request.get("schemes");
            }

            Bundle bundle = new Bundle();
            bundle.putInt("dismissOpportunity", dismissOpportunity);
            bundle.putString("schemes", schemes);
            // The receiver is registered before the page opens, so a result sent from that page
            // can reach it.
            ScanReceiverHolder.registerScanReceiver(apiContext.getActivity(), scanResultReceiver);
            boolean initialized = BaselineState.initialized;
            RouterHelper.open(apiContext.getActivity(), ((SailorInit.SailorProps) BaselineState.getProps()).uriProps().buildSchemeHost() + "/scanQRCodePage", bundle);
        } catch (ActivityNotFoundException exception) {
            ScanReceiverHolder.unregisterScanReceiver(apiContext.getActivity());
            TunnelLogger.logThrowableFormatted("QRScanModule", exception);
            apiContext.onError(exception.getMessage(), KsiErrorCode.ofKind2(57998));
        }
    }

    @KsiApiMethod(name = "scanQRCodeDismiss", scope = "ksi.default", response = HashMap.class)
    public void scanQRCodeDismiss(KsiApiContext apiContext) {
        HashMap<String, Object> data = new HashMap<>();
        HashMap res = androidx.compose.animation.k.b(scanStatus, "status", data);
        // With status 1 an empty-string key gets an empty value; otherwise "desc" is set to empty.
        res.put(scanStatus == 1 ? "" : "desc", "");
        data.put("data", res);
        apiContext.onSuccess(data);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        pendingCallback = null;
    }

    public final BroadcastReceiver scanResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TunnelLogger.logRawTagged("QRScanModule", "Received local broadcast with data: " + intent.getDataString());

            ApiCallback callback = QRScanApi.this.pendingCallback;
            if (callback != null) {
                TunnelLogger.logRawTagged("QRScanModule", "onActivityResult");
                HashMap<String, Object> response = new HashMap<>();
                // A broadcast without "resultCode" counts as status 3.
                scanStatus = intent.getIntExtra("resultCode", 3);
                if (scanStatus != 1) {
                    // Statuses other than 1 are reported: 2 as 8, and every other value as 4.
                    ScanReceiverHolder.reportScanSuccess(scanStatus == 2 ? 8 : 4);
                }
                HashMap result = androidx.compose.animation.k.b(scanStatus, "status", response);
                String url = intent.getStringExtra("result_url");
                // The url goes under "result" for status 1 and under "desc" otherwise.
                result.put(scanStatus == 1 ? "result" : "desc", url);
                response.put("data", result);
                callback.onSuccess(response);
                // After answering, unregisters through the saved context's activity.
                ScanReceiverHolder.unregisterScanReceiver(callback.getActivity());
            }
        }
    };

}
