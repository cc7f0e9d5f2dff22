/*
 * Holds two untyped objects used either as an Rx callback or as a deferred task; each entry point
 * casts them to different types, so an instance suits only the path it was built for.
 */
package com.alvotia.internal;

import androidx.lifecycle.MutableLiveData;

import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.flash.utils.HomeResponseConverter;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import kotlin.jvm.functions.Function0;

import rx.functions.Action1;

public final class HomeResponseCallback implements DeferredTask, Action1 {
    public final Object target;
    public final Object argument;

    public HomeResponseCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void call(Object o) {
        MutableLiveData<K3HomeResponse> homeResponseLiveData = ((K3HomeViewModel) target).homeResponseLiveData;
        FlashListSpacer value = homeResponseLiveData.getValue();
        K3HomeResponse response = ((HomeResponseConverter) argument).convert(value, o);
        // postValue lets the update come from a background thread; a null conversion leaves the
        // live data unchanged.
        if (response != null) {
            homeResponseLiveData.postValue(response);
        }
    }

    @Override
    public void run() {
        ViewModelDispatcher.dispatch((ViewModelDispatcher) target, (Function0) argument);
    }
}
