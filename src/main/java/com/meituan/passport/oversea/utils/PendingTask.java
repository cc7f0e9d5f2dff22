/*
 * Deferred Runnable whose target and argument mean different things depending on type. Type 0
 * retries showing the soft keyboard for an EditText through an InputMethodManager. Any other value
 * hands a FlashResult pair to CommonListActivityViewModel.onTabResponse. The objects passed in
 * must match the type, or the casts throw.
 */
package com.meituan.passport.oversea.utils;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.common.page.viewmodel.CommonListActivityViewModel;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.utils.FlashResult;

public final class PendingTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public PendingTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override public final void run() {
        switch (this.type) {
            // Flag 2 again requests a forced show. The result is not checked, so this is the only
            // retry.
            case 0:
                ((InputMethodManager) this.target).showSoftInput((EditText) this.argument, 2);
                break;
            default:
                CommonListActivityViewModel viewModel = (CommonListActivityViewModel) this.target;
                FlashResult flashResult = (FlashResult) this.argument;
                viewModel.onTabResponse((CommonListResponse) flashResult.getFirst(), (FlashListWrapper) flashResult.getSecond());
                // Loading is cleared after the response is applied. setValue must run on the main
                // thread.
                viewModel.loadingLiveData.setValue(Boolean.FALSE);
                break;
        }
    }
}
