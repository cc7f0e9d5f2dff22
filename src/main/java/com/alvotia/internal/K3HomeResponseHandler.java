package com.alvotia.internal;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.flash.FlashBaseListViewModel;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import rx.functions.Action1;

/**
 * viewModel is a K3HomeViewModel when used as an Rx action and a ConfigController when run as a
 * task; the other type throws ClassCastException.
 */
public final class K3HomeResponseHandler implements DeferredTask, Action1 {
    public final Object viewModel;

    public K3HomeResponseHandler(Object obj) {
        this.viewModel = obj;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        Pair pair = (Pair) obj;
        FlashBaseListViewModel k3HomeViewModel = (K3HomeViewModel) this.viewModel;
        TunnelLogger.logRawTagged("K3HomeViewModel", "handleExtraResponse isMainThread:" + ThreadUtils.isMainThread());
        CHomepageMeter.recordStep("home_fragment_handleExtraResponse");
        MutableLiveData mutableLiveData = k3HomeViewModel.homeResponseLiveData;
        // Merges the current LiveData value with the new response; when the merge yields null
        // nothing is posted.
        K3HomeResponse mergeFeedResponse = K3HomePageRepository.mergeFeedResponse((K3HomeResponse) mutableLiveData.getValue(), (K3HomeResponse) pair.first);
        if (mergeFeedResponse != null) {
            // postValue is safe off the main thread, which the log line above records.
            mutableLiveData.postValue(mergeFeedResponse);
        }
    }

    @Override
    public final void run() {
        ConfigController.performSync((ConfigController) this.viewModel);
    }
}
