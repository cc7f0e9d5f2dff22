package com.sankuai.sailor.common.page.viewmodel;

import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.utils.FlashResult;

/**
 * Hands a loaded page to the view model on the main thread: the response, its list and the scene
 * code that the repository put into the result.
 */
public final class LoadResultRunnable implements Runnable {
    public final CommonListViewModel.LoadObserver observer;
    public final FlashResult result;
    public final String requestType;

    public LoadResultRunnable(CommonListViewModel.LoadObserver observer, FlashResult result, String requestType) {
        this.observer = observer;
        this.result = result;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        observer.viewModel.handleResponse((CommonListResponse) result.first, (FlashListWrapper) result.second,
                requestType, (Integer) result.third);
    }
}
