/*
 * Runs one of three callbacks, picked by a kind code, on two untyped arguments that are cast to
 * the types that kind expects. DispatchRunnable posts kind 0 to the main thread to deliver a
 * parsed Compass JSON result to a LionFetchCallback. Kind 1 applies a FlashResult to a list view
 * model.
 */
package com.sankuai.sailor.ability.base;

import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.common.page.viewmodel.CommonListActivityViewModel;
import com.sankuai.sailor.compass.LionFetchCallback;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.tencent.qcloud.tuikit.callkit.state.UserState;
import com.tencent.qcloud.tuikit.callkit.view.component.videolayout.MultiCallVideoLayout;

import org.json.JSONObject;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackRunnable(Object a1, Object a2, int kind) {
        this.kind = kind;
        this.first = a1;
        this.second = a2;
    }

    @Override
    public final void run() {
        // Kind 0 expects a LionFetchCallback and a JSONObject, and kind 1 a
        // CommonListActivityViewModel and a FlashResult. Every other kind takes the video-layout
        // path, so a mismatched kind fails with ClassCastException instead of being skipped.
        switch (kind) {
            case 0: {
                ((LionFetchCallback) first).onLionResult((JSONObject) second, null);
                break;
            }
            case 1: {
                CommonListActivityViewModel viewModel = (CommonListActivityViewModel) first;

                FlashResult result = (FlashResult) second;

                // The FlashResult's first and second values are unpacked as the list response and
                // its wrapper.
                CommonListResponse response = (CommonListResponse) result.getFirst();
                FlashListWrapper wrapper = (FlashListWrapper) result.getSecond();

                viewModel.onTabResponse(response, wrapper);
                // Loading is turned off only after onTabResponse has taken the data. This matches
                // kind 1 of DispatchRunnable.
                viewModel.loadingLiveData.setValue(false);

                break;
            }
            default: {
                MultiCallVideoLayout.a((MultiCallVideoLayout) first, (UserState.User) second);
            }
        }
    }
}
