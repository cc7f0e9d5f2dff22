/*
 * Serves as an Rx action that merges a load-more page into the home view model's live data. It
 * also serves as a deferred task that validates a KeystoreKeyManager. The single target is cast to
 * whichever type the invoked interface needs.
 */
package com.alvotia.internal;

import androidx.lifecycle.MutableLiveData;

import com.sankuai.sailor.flash.FlashBaseListViewModel;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import rx.functions.Action1;

public final class HomeLoadMoreCallback implements DeferredTask, Action1 {
    public final Object target;

    public HomeLoadMoreCallback(Object target) {
        this.target = target;
    }

    // Merges the newly loaded page into the current response.
    @Override
    public void call(Object obj) {
        K3HomeResponse k3HomeResponse = (K3HomeResponse) obj;
        FlashBaseListViewModel viewModel = (K3HomeViewModel) this.target;
        MutableLiveData liveData = viewModel.homeResponseLiveData;
        // current is null until a first response has been set, and mergeData receives it as is.
        K3HomeResponse current = (K3HomeResponse) liveData.getValue();
        // postValue delivers on the main thread later, so this callback can run on any thread.
        liveData.postValue((K3HomeResponse) viewModel.repository.mergeData(k3HomeResponse, current, "load_more"));
    }

    @Override
    public void run() {
        KeystoreKeyManager.validate((KeystoreKeyManager) this.target);
    }
}
