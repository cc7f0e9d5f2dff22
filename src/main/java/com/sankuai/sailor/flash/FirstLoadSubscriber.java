/*
 * Handles the result of the first page load. On success it pushes the whole list to the view model
 * as an update-all change, merges the raw response into homeResponseLiveData, and then sets the
 * first-load state to empty or success. On error it sets the error state and logs the throwable.
 */
package com.sankuai.sailor.flash;

import android.annotation.SuppressLint;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import rx.Observer;

public final class FirstLoadSubscriber implements Observer {
    public final FlashBaseListViewModel viewModel;

    public FirstLoadSubscriber(FlashBaseListViewModel flashBaseListViewModel) {
        this.viewModel = flashBaseListViewModel;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        // No list change is pushed on error, so listChangeLiveData keeps whatever list it held
        // before.
        this.viewModel.updateState(FlashPageState.FIRST_LOAD_ERROR, "firstLoad");
        TunnelLogger.logThrowableFormatted("Flash_BaseListViewModel", th, "FirstLoad error");
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onNext(Object obj) {
        // The result is read by position: first is the list wrapper, second is the Integer passed
        // to FlashListChangeInfo, and third is the raw response to merge.
        FlashResult flashResult = (FlashResult) obj;
        TunnelLogger.logRawTagged("Flash_BaseListViewModel", "call loadSubscription onNext");
        // The step name ends with the response's dataFrom when third is a K3HomeResponse, and with
        // the literal null otherwise.
        CHomepageMeter.recordStep("request_data_switch_main_thread_" + (flashResult.getThird() instanceof K3HomeResponse ? ((K3HomeResponse) flashResult.getThird()).dataFrom : "null"));
        FlashListWrapper listWrapper = (FlashListWrapper) flashResult.getFirst();
        // setValue notifies observers synchronously and must be called on the main thread.
        this.viewModel.listChangeLiveData.setValue(new Pair<>(new FlashListChangeInfo(listWrapper, "updateAll", (Integer) flashResult.getSecond()), " "));
        FlashBaseListViewModel flashBaseListViewModel = this.viewModel;
        MutableLiveData mutableLiveData = flashBaseListViewModel.homeResponseLiveData;
        // postValue is asynchronous. getValue here still returns the previously stored data, which
        // may be null on a first load, and the merged value is stored only after updateState below
        // has run.
        mutableLiveData.postValue(flashBaseListViewModel.repository.mergeData((FlashListSpacer) flashResult.getThird(), (FlashListSpacer) mutableLiveData.getValue(), "first_load"));
        if (listWrapper.isEmpty()) {
            this.viewModel.updateState(FlashPageState.FIRST_LOAD_EMPTY, "firstLoad");
        } else {
            this.viewModel.updateState(FlashPageState.FIRST_LOAD_SUCCESS, "firstLoad");
        }
    }
}
