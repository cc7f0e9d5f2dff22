package com.sankuai.sailor.flash;

import androidx.lifecycle.MutableLiveData;

import com.sankuai.sailor.flash.model.FlashListSpacer;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Handles a refreshed page: merges it into the current home response, then turns it into the
 * list change that RefreshSubscriber shows.
 */
public final class RefreshResponseHandler implements Action1 {
    public final FlashBaseListViewModel viewModel;

    public RefreshResponseHandler(FlashBaseListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object obj) {
        FlashListSpacer flashListSpacer = (FlashListSpacer) obj;
        FlashBaseListViewModel flashBaseListViewModel = this.viewModel;
        MutableLiveData mutableLiveData = flashBaseListViewModel.homeResponseLiveData;
        // Merges the incoming spacer with the current value under the "refresh" tag; postValue
        // allows calls from any thread, and getValue is null before the first post.
        mutableLiveData.postValue(flashBaseListViewModel.repository.mergeData(flashListSpacer, (FlashListSpacer) mutableLiveData.getValue(), "refresh"));
    }

    /** The refreshed page as the list wrapper and change reason of a full update. */
    public static final class ResultMapper implements Func1 {
        public final FlashBaseListViewModel viewModel;

        public ResultMapper(FlashBaseListViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public Object call(Object obj) {
            return this.viewModel.repository.convertToResult((FlashListSpacer) obj, "refresh");
        }
    }

    /** Merges a part update into the current home response through the caller's converter. */
    public static final class PartMerger implements Action1 {
        public final FlashBaseListViewModel viewModel;
        public final com.sankuai.sailor.flash.utils.HomeResponseConverter converter;

        public PartMerger(FlashBaseListViewModel viewModel, com.sankuai.sailor.flash.utils.HomeResponseConverter converter) {
            this.viewModel = viewModel;
            this.converter = converter;
        }

        @Override
        public void call(Object obj) {
            MutableLiveData mutableLiveData = this.viewModel.homeResponseLiveData;
            // A null result leaves the response as it is.
            Object merged = this.converter.convert((FlashListSpacer) mutableLiveData.getValue(), obj);
            if (merged != null) {
                mutableLiveData.postValue(merged);
            }
        }
    }
}
