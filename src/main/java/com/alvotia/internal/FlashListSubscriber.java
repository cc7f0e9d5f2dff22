package com.alvotia.internal;

import android.text.TextUtils;

import androidx.camera.camera2.internal.s0;

import com.android.meituan.multiprocess.i;
import com.google.gson.JsonObject;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;
import com.sankuai.sailor.flash.FlashBaseListViewModel;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.a_2;
import com.sankuai.sailor.flash.utils.m;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;

import rx.functions.b;

/**
 * viewModel is a bridge callback, ConfigMonitor or K3HomeViewModel depending on the interface
 * invoked; a mismatch throws ClassCastException.
 */
public final class FlashListSubscriber implements DeferredTask, NeoBridge.a_2, b {
    public final Object viewModel;

    public FlashListSubscriber(Object obj) {
        this.viewModel = obj;
    }

    @Override // com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge.a_2
    public final void a(JsonObject jsonObject) {
        // The whole JSON object goes to onSuccess as one string.
        String jsonElement = jsonObject.toString();
        ((com.meituan.android.recce.bridge.d) this.viewModel).onSuccess(jsonElement);
    }

    @Override
    public final void run() {
        ConfigMonitor.performUpdate((ConfigMonitor) this.viewModel);
    }

    @Override // rx.functions.b
    public final void call(Object obj) {
        m flashResult = (m) obj;
        FlashBaseListViewModel k3HomeViewModel = (K3HomeViewModel) this.viewModel;
        k3HomeViewModel.getClass();
        String str = (String) flashResult.a();
        String str2 = (String) flashResult.b();
        a_2 flashListWrapper = (a_2) flashResult.c();
        StringBuilder b = s0.b("handleExtraResponse subscribe dataFrom:", str, ", changeType:", str2, ", flashListWrapper:");
        b.append(flashListWrapper);
        i.m("K3HomeViewModel", b.toString());
        // The meter step is recorded for every updateSection change, whatever the data source.
        if (TextUtils.equals(str2, "updateSection")) {
            CHomepageMeter.recordStep("request_data_map_end");
        }
        // feed: updateSection goes to h with 15, any other change type is appended with 16.
        // market: always h with 14. Other sources are only logged.
        if ("feed".equals(str)) {
            if (TextUtils.equals(str2, "updateSection")) {
                k3HomeViewModel.h(flashListWrapper, 15);
                return;
            }
            k3HomeViewModel.e(new FlashListChangeInfo(flashListWrapper, "append", 16));
        } else if ("market".equals(str)) {
            k3HomeViewModel.h(flashListWrapper, 14);
        }
    }
}
