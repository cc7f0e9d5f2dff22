/*
 * Final stage of FlashBaseListViewModel.partUpdate. Each mapped FlashListWrapper is pushed as an
 * "updateSection" change with the stored reason. On completion the page state is asked to return
 * from LOADING_MORE to the state held before the update, under the same "partUpdate_" scene the
 * forward move used. The optional runnable runs after that.
 */
package com.sankuai.sailor.flash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;

import rx.Observer;

public final class ListUpdateSubscriber implements Observer<FlashListWrapper> {

    public final K3HomeViewModel model;

    /**
     * The page state captured before partUpdate moved to LOADING_MORE. onCompleted uses it as the
     * target state.
     */
    public final FlashPageState state;

    @NonNull
    public final String scene;

    @Nullable
    public final Runnable runnable;

    @FlashListChangeInfo.ChangeReason
    public final int changeReason;

    public ListUpdateSubscriber(K3HomeViewModel model
        , FlashPageState state
        , @NonNull String scene
        , @Nullable Runnable runnable
        , @FlashListChangeInfo.ChangeReason int changeReason) {
        this.model = model;
        this.state = state;
        this.scene = scene;
        this.runnable = runnable;
        this.changeReason = changeReason;
    }

    @Override
    public final void onCompleted() {
        String scene = "partUpdate_".concat(this.scene);
        // The result of updateState is ignored, so the runnable runs whether or not the FSM
        // accepted the return transition.
        model.updateState(state, scene);

        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void onError(Throwable e) {
        BaselineState.getBuild();
    }

    @Override
    public final void onNext(FlashListWrapper flashListWrapper) {
        // Goes through dispatchListChange, so a wrapper asking for clear-and-refresh empties the
        // list instead of updating one section.
        model.updateSection(flashListWrapper, changeReason);
    }
}
