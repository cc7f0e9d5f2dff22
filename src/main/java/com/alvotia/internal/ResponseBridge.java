package com.alvotia.internal;

import com.google.gson.JsonObject;
import com.meituan.android.dynamiclayout.api.c0;
import com.meituan.android.dynamiclayout.controller.m;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;
import com.tencent.cloud.tuikit.engine.base.CallStateMonitor;
import com.tencent.cloud.tuikit.engine.base.SystemInfoAndroid;

/**
 * target is c0, SystemInfoAndroid, ConfigController or a bridge callback, depending on the
 * interface invoked; a mismatch throws ClassCastException.
 */
public final class ResponseBridge implements DeferredTask, m.i, NeoBridge.a_2, CallStateMonitor.CallStateListener {
    public final Object target;

    public ResponseBridge(Object obj) {
        this.target = obj;
    }

    @Override // com.meituan.android.dynamiclayout.controller.m.i
    public final void b() {
        ((c0) this.target).b();
    }

    @Override // com.tencent.cloud.tuikit.engine.base.CallStateMonitor.CallStateListener
    public final void onCallStateChanged(int i) {
        SystemInfoAndroid.c((SystemInfoAndroid) this.target, i);
    }

    @Override
    public final void run() {
        ConfigController.performUpdate((ConfigController) this.target);
    }

    @Override // com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge.a_2
    public final void a(JsonObject jsonObject) {
        String str;
        // A missing code field throws, because get returns null.
        int asInt = jsonObject.get("code").getAsInt();
        boolean has = jsonObject.has("message");
        String str2 = "";
        // message and data are passed as JSON text, so string values keep their quotes; absent
        // fields become empty strings.
        if (has && jsonObject.get("message") != null) {
            str = jsonObject.get("message").toString();
        } else {
            str = str2;
        }
        if (jsonObject.has("data") && jsonObject.get("data") != null) {
            str2 = jsonObject.get("data").toString();
        }
        com.meituan.android.recce.bridge.d bridgeCallback = (com.meituan.android.recce.bridge.d) this.target;
        // Only code 200 counts as success; any other code goes to onFail with message and data.
        if (asInt == 200) {
            bridgeCallback.onSuccess(str2);
        } else {
            bridgeCallback.onFail(asInt, str, str2);
        }
    }
}
