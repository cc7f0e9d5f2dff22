/*
 * Applies a refresh result. The new list replaces the old one as an update-all change, and the
 * refresh state becomes empty or success. On error the state becomes REFRESH_ERROR and the
 * throwable is logged.
 */
package com.sankuai.sailor.flash;

import android.util.Pair;

import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.state.FlashPageState;

import com.android.meituan.multiprocess.TunnelLogger;

import rx.Observer;

public final class RefreshSubscriber implements Observer<Pair<FlashListWrapper, Integer>> {
    public final FlashBaseListViewModel viewModel;

    public RefreshSubscriber(FlashBaseListViewModel flashBaseListViewModel) {
        this.viewModel = flashBaseListViewModel;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        this.viewModel.updateState(FlashPageState.REFRESH_ERROR, "refresh");
        TunnelLogger.logThrowableFormatted("Flash_BaseListViewModel", th, "Refresh error");
    }

    @Override
    public void onNext(Pair<FlashListWrapper, Integer> pair) {
        FlashListWrapper flashListWrapper = pair.first;
        // setValue notifies observers synchronously, before the state update below.
        this.viewModel.listChangeLiveData.setValue(new Pair<>(new FlashListChangeInfo(flashListWrapper, "updateAll", pair.second), ""));
        if (flashListWrapper.isEmpty()) {
            this.viewModel.updateState(FlashPageState.REFRESH_EMPTY, "refresh");
        } else {
            this.viewModel.updateState(FlashPageState.REFRESH_SUCCESS, "refresh");
        }
    }
}
