/*
 * Rx operators for the first-load and extra-feed pipelines. The outer class is the map step in
 * FlashBaseListViewModel.firstLoad. It turns a raw FlashListSpacer response into a FlashResult for
 * the main-thread subscriber. That result holds the converted list, the change reason and the
 * original response. The nested ExtraResponseHandler merges a second response into
 * homeResponseLiveData.
 */
package com.sankuai.sailor.flash;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import rx.functions.Action1;
import rx.functions.Func1;

public final class FirstLoadResponseHandler implements Func1 {

    public final FlashBaseListViewModel viewModel;

    public FirstLoadResponseHandler(FlashBaseListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * convertToResult yields a Pair of list wrapper and change reason for the "first_load" scene.
     * The raw response is kept as the third slot so later steps can still merge it into the home
     * response.
     */
    @Override
    public Object call(Object obj) {
        FlashListSpacer homeData = (FlashListSpacer) obj;
        Pair pair = this.viewModel.repository.convertToResult(homeData, "first_load");
        return new FlashResult<>((FlashListWrapper) pair.first, (Integer) pair.second, homeData);
    }

    // Merges an extra response into the current home response.
    public static final class ExtraResponseHandler implements Action1 {

        public final FlashBaseListViewModel viewModel;

        public ExtraResponseHandler(FlashBaseListViewModel viewModel) {
            this.viewModel = viewModel;
        }

        /**
         * The view model is cast to K3HomeViewModel, so this handler works only with that
         * subclass. mergeFeedResponse combines the current value with pair.first. A null result
         * leaves the LiveData untouched, and postValue allows this to run off the main thread.
         */
        @Override
        public void call(Object obj) {
            Pair pair = (Pair) obj;
            FlashBaseListViewModel viewModel = (K3HomeViewModel) this.viewModel;
            TunnelLogger.logRawTagged("K3HomeViewModel", "handleExtraResponse isMainThread:" + ThreadUtils.isMainThread());
            CHomepageMeter.recordStep("home_fragment_handleExtraResponse");
            MutableLiveData mutableLiveData = viewModel.homeResponseLiveData;
            K3HomeResponse value = (K3HomeResponse) mutableLiveData.getValue();
            K3HomeResponse data = K3HomePageRepository.mergeFeedResponse(value, (K3HomeResponse) pair.first);
            if (data != null) {
                mutableLiveData.postValue(data);
            }
        }
    }
}
