/*
 * Receives the outcome of a first load that the repository had already started, and applies it to
 * the view model on the main thread. FlashBaseListViewModel.firstLoad registers it when
 * requestPage returns null. On error it posts a FIRST_LOAD_ERROR transition and logs the
 * throwable. On success it pushes the whole list as an "updateAll" change, merges the response
 * into homeResponseLiveData, and moves the state to FIRST_LOAD_EMPTY or FIRST_LOAD_SUCCESS
 * depending on whether the list is empty.
 */
package com.sankuai.sailor.flash;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

public final class FirstLoadCallback {

    public final FlashBaseListViewModel viewModel;

    public FirstLoadCallback(FlashBaseListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void onFirstLoadError(Throwable throwable) {
        final FlashBaseListViewModel viewModel = this.viewModel;
        // The state update is posted because updateState uses LiveData.setValue, which must run on
        // the main thread. The log below runs at once on the calling thread, so it can appear
        // before the state changes.
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public final void run() {
                viewModel.updateState(FlashPageState.FIRST_LOAD_ERROR, "firstLoad");
            }
        });
        TunnelLogger.logThrowableFormatted("Flash_BaseListViewModel", throwable, "FirstLoad error");
    }

    @SuppressLint("WrongConstant")
    public final void onFirstLoadSuccess(final FlashResult<FlashListWrapper, Integer, K3HomeResponse> pair) {
        TunnelLogger.logRawTagged("Flash_BaseListViewModel", "call addFirstLoadListener onFirstLoadSuccess");
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                FlashResult<FlashListWrapper, Integer, K3HomeResponse> result = pair;
                K3HomeResponse data = (K3HomeResponse) result.getThird();
                CHomepageMeter.recordStep("request_data_switch_main_thread_advance_" + (data != null ? data.dataFrom : "null"));
                final FlashListWrapper flashListWrapper = (FlashListWrapper) result.getFirst();
                FirstLoadCallback callback = FirstLoadCallback.this;
                // The list change is set synchronously before the state update, so list observers
                // receive the new sections before state observers see the final state.
                callback.viewModel.listChangeLiveData.setValue(new Pair<>(new FlashListChangeInfo(flashListWrapper, "updateAll", (Integer) result.getSecond()), " "));
                FlashBaseListViewModel model = callback.viewModel;
                // The current value is read first so the merge starts from what observers last
                // received. postValue delivers the merged result on a later main-loop pass, after
                // the state change below has already been dispatched.
                FlashListSpacer value = (FlashListSpacer) model.homeResponseLiveData.getValue();
                TunnelLogger.logRawTagged("Flash_BaseListViewModel", "run onFirstLoadSuccess flashListWrapper:" + flashListWrapper);
                model.homeResponseLiveData.postValue(model.repository.mergeData((FlashListSpacer) result.getThird(), value, "first_load"));
                // An empty wrapper selects FIRST_LOAD_EMPTY. If FlashPageFsm refuses either
                // transition from the current state, updateState returns false and the state stays
                // as it was.
                if (flashListWrapper.isEmpty()) {
                    model.updateState(FlashPageState.FIRST_LOAD_EMPTY, "firstLoad");
                } else {
                    model.updateState(FlashPageState.FIRST_LOAD_SUCCESS, "firstLoad");
                }
            }
        });
    }
}
