package com.alvotia.internal;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.JsonObject;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;
import com.sankuai.sailor.flash.FlashBaseListViewModel;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;

import rx.functions.Action1;

/**
 * viewModel is a bridge callback, ConfigMonitor or K3HomeViewModel depending on the interface
 * invoked; a mismatch throws ClassCastException.
 */
public final class FlashListSubscriber implements DeferredTask, NeoBridge.ResultCallback, Action1 {
    public final Object viewModel;

    public FlashListSubscriber(Object obj) {
        this.viewModel = obj;
    }

    @Override // com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge.ResultCallback
    public final void onResult(JsonObject jsonObject) {
        // The whole JSON object goes to onSuccess as one string.
        String jsonElement = jsonObject.toString();
        ((com.meituan.android.recce.bridge.BridgeCallback) this.viewModel).onSuccess(jsonElement);
    }

    @Override
    public final void run() {
        ConfigMonitor.performUpdate((ConfigMonitor) this.viewModel);
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        FlashResult flashResult = (FlashResult) obj;
        FlashBaseListViewModel k3HomeViewModel = (K3HomeViewModel) this.viewModel;
        String str = (String) flashResult.getFirst();
        String str2 = (String) flashResult.getSecond();
        FlashListWrapper flashListWrapper = (FlashListWrapper) flashResult.getThird();
        TunnelLogger.logRawTagged("K3HomeViewModel", "handleExtraResponse subscribe dataFrom:" + str + ", changeType:" + str2
                + ", flashListWrapper:" + flashListWrapper);
        // The meter step is recorded for every updateSection change, whatever the data source.
        if (TextUtils.equals(str2, "updateSection")) {
            CHomepageMeter.recordStep("request_data_map_end");
        }
        // feed: updateSection goes to updateSection with 15, any other change type is appended
        // with 16. market: always updateSection with 14. Other sources are only logged.
        if ("feed".equals(str)) {
            if (TextUtils.equals(str2, "updateSection")) {
                k3HomeViewModel.updateSection(flashListWrapper, 15);
                return;
            }
            k3HomeViewModel.dispatchListChange(new FlashListChangeInfo(flashListWrapper, "append", 16));
        } else if ("market".equals(str)) {
            k3HomeViewModel.updateSection(flashListWrapper, 14);
        }
    }
}
