/*
 * Multipurpose Runnable whose caseType decides how target and argument are cast and used. Case 0
 * applies a KnbStatusBarStyleParam to a NavigationController; StatusBarStyleApi posts this case to
 * the main thread. Case 1 turns a load-mode string into an error state on a CommonListViewModel
 * and clears the matching progress LiveData. Every other value passes a TUICallEngineImpl and a
 * TUICallObserver on. The caseType given to the constructor must match the objects supplied,
 * otherwise run() throws ClassCastException.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import com.meituan.android.knb.core.runtime.NavigationController;
import com.sankuai.sailor.common.page.viewmodel.CommonListViewModel;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.tencent.cloud.tuikit.engine.call.TUICallObserver;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;

public final class DispatchRunnable implements Runnable {
    public final int caseType;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object obj, Object obj2, int i) {
        caseType = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (caseType) {
            case 0:
                ((NavigationController) this.target).applyStatusBarStyle((KnbStatusBarStyleParam) this.argument);
                break;
            case 1:
                CommonListViewModel.LoadObserver holder = (CommonListViewModel.LoadObserver) this.target;
                String state = (String) this.argument;
                // Each mode maps to an error state plus the progress flag it clears. first_load
                // and load_more both use FIRST_LOAD_ERROR, with tags "firstLoad" and "loadMore".
                // refresh and part_refresh both use REFRESH_ERROR with the tag "refresh". An
                // unknown or null mode changes nothing.
                CommonListViewModel viewModel = holder.viewModel;

                // 根据不同的更新模式处理状态
                if ("first_load".equals(state)) {
                    viewModel.updateState(FlashPageState.FIRST_LOAD_ERROR, "firstLoad");
                    // LiveData.setValue must run on the main thread, so this case has to be
                    // executed there.
                    viewModel.refreshingLiveData.setValue(Boolean.FALSE);
                } else if ("load_more".equals(state)) {
                    viewModel.updateState(FlashPageState.FIRST_LOAD_ERROR, "loadMore");
                    viewModel.loadingMoreLiveData.setValue(Boolean.FALSE);
                } else if ("refresh".equals(state)) {
                    viewModel.updateState(FlashPageState.REFRESH_ERROR, "refresh");
                    viewModel.refreshingLiveData.setValue(Boolean.FALSE);
                } else if ("part_refresh".equals(state)) {
                    viewModel.updateState(FlashPageState.REFRESH_ERROR, "refresh");
                    viewModel.partRefreshLiveData.setValue(Boolean.FALSE);
                }
                break;
            default:
                TUICallEngineImpl.i((TUICallEngineImpl) this.target, (TUICallObserver) this.argument);
                break;
        }
    }
}
