/*
 * Bridges script calls to a native QR scan page and carries its outcome back through a one-shot
 * callback. scanQRCode stores the callback, registers a local broadcast receiver and opens the
 * scan route. The receiver hands the result intent to onActivityResult, which builds the reply,
 * invokes and clears the callback and unregisters the receiver. The last status and result are
 * kept in static fields shared by every instance, and scanQRCodeDismiss reads them.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.meituan.multiprocess.Logger;
import com.dianping.nvnetwork.tnold.secure.AppContextHolder;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.mach.utils.QRScanUtil;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.foundation.router.Router;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class QRScanModule extends MPModule {

    private static final String TAG = "QRScanModule";
    /**
     * Static, so a result from one instance is visible to all; status starts at 1, the value that
     * makes replies use the "result" key.
     */
    private static String data = "";
    private static int status = 1;
    private MPJSCallBack mActivityResultCallback;

    public QRScanModule(MPContext machContext) {
        super(machContext);
    }

    private final BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log(TAG, "Received local broadcast with data: " + intent.getDataString());
            onActivityResult(intent);
        }
    };

    /**
     * Does nothing unless a callback is pending, so a broadcast that arrives after the reply is
     * ignored. A missing resultCode extra counts as 3; any status other than 1 is reported, with 2
     * mapped to code 8 and every other value, such as 3, to code 4.
     */
    private void onActivityResult(Intent intent) {
        if (intent != null && mActivityResultCallback != null) {
            Logger.log(TAG, "onActivityResult");
            MachMap machMap = new MachMap();
            status = intent.getIntExtra("resultCode", 3);
            if (status != 1) {
                int code = (status == 2) ? 8 : 4;
                QRScanUtil.reportScanSuccess(code, 2, "");
            }
            machMap.put("status", status);

            MachMap data2 = new MachMap();
            data = intent.getStringExtra("result_url");
            data2.put(status == 1 ? "result" : "desc", data);
            machMap.put("data", data2);

            mActivityResultCallback.invoke(machMap);
            mActivityResultCallback = null;
            QRScanUtil.unregisterBroadcastReceiver(getMachContext().getContext());
        }
    }


    /**
     * Returns a fixed success shape with an empty data map and never uses the callback.
     */
    @JSMethod(methodName = "keemart")
    public MachMap keemart(MPJSCallBack callBack) {
        MachMap machMap = new MachMap();
        machMap.put("status", 1);
        machMap.put("data", new MachMap());
        return machMap;
    }

    /**
     * 打开扫码页面
     *
     * @param config       扫码页配置
     * @param mpJSCallBack 扫码回调
     */
    @JSMethod(methodName = "scanQRCode")
    public void scanQRCode(MachMap config, MPJSCallBack mpJSCallBack) {
        try {
            // The Integer cast unboxes, so a missing or non-integer dismissOpportunity throws
            // before anything is registered; only ActivityNotFoundException is caught below.
            int dismissOpportunity = (Integer) config.get("dismissOpportunity");
            mActivityResultCallback = mpJSCallBack;
            Bundle extras = new Bundle();
            extras.putInt("dismissOpportunity", dismissOpportunity);
            extras.putString("schemes", (String) config.get("schemes"));
            // The receiver is registered before the route opens so that the scan page's broadcast
            // can be received.
            QRScanUtil.registerBroadcastReceiver(getMachContext().getContext(), localReceiver);
            Context context = AppContextHolder.getContext();
            SailorInit.SailorProps sailorProps = (SailorInit.SailorProps) BaselineState.getProps();
            Router.open(context, sailorProps.uriProps().buildSchemeHost() + "/scanQRCodePage", extras);
        } catch (ActivityNotFoundException error) {
            // No page could be opened, so the receiver is unregistered here.
            QRScanUtil.unregisterBroadcastReceiver(getMachContext().getContext());
            Logger.logThrowable(TAG, error);
        }
    }

    @JSMethod(methodName = "scanQRCodeDismiss")
    public void scanQRCodeDismiss(MPJSCallBack callBack) {
        MachMap machMap = new MachMap();
        machMap.put("status", status);
        MachMap mc = new MachMap();
        mc.put(status == 1 ? "" : "desc", "");
        machMap.put("data", mc);
        callBack.invoke(machMap);
    }
}
