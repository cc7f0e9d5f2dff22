/*
 * Error callback for an Rx subscription: call logs the throwable and clears the loading flag of a
 * CommonListActivityViewModel.
 */
package com.meituan.android.internationCashier.bridge;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.common.page.viewmodel.CommonListActivityViewModel;

import rx.functions.Action1;

public final class LoadErrorAction implements Action1 {
    /**
     * Each method casts this to a different type, so it must match the method that will be called.
     */
    public final Object handler;

    public LoadErrorAction(Object handler) {
        this.handler = handler;
    }

    public void reportError(int i, Exception exc) {
        ((SetPasteboardJsHandler) this.handler).reportPermissionError(i, exc);
    }

    @Override
    public void call(Object obj) {
        Throwable throwable = (Throwable) obj;
        CommonListActivityViewModel commonListActivityViewModel = (CommonListActivityViewModel) this.handler;
        commonListActivityViewModel.getClass();
        TunnelLogger.logFormattedThrowable("CommonListActivityViewModel", "load: network request onError", throwable);
        // postValue lets this run off the main thread; observers see false once the posted update
        // is delivered.
        commonListActivityViewModel.loadingLiveData.postValue(Boolean.FALSE);
    }
}
