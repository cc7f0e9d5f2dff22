/*
 * Turns each page-state change from the view model into one fragment callback. Each test compares
 * the single currentState against different constants, so at most one branch fires per change. For
 * the two success states, prevState chooses the call: onListEmpty when the page came from
 * LOADING_MORE, onListLoadMore otherwise. States without a branch, such as INITIAL or
 * FIRST_LOADING, cause no call.
 */
package com.sankuai.sailor.flash;

import androidx.lifecycle.Observer;

import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.flash.state.FlashPageStateWrapper;

public final class FragmentStateObserver implements Observer<FlashPageStateWrapper> {

    public final FlashBaseListFragment fragment;

    public FragmentStateObserver(FlashBaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(FlashPageStateWrapper flashPageStateWrapper) {
        FlashBaseListFragment fragment = this.fragment;
        if (flashPageStateWrapper.currentState == FlashPageState.REFRESHING) {
            fragment.onListScrollIdle();
        }

        if (flashPageStateWrapper.currentState == FlashPageState.LOADING_MORE) {
            fragment.onListError();
        }

        if (flashPageStateWrapper.currentState == FlashPageState.FIRST_LOAD_ERROR || flashPageStateWrapper.currentState == FlashPageState.REFRESH_ERROR) {
            fragment.onListRefreshEnd();
        }

        if (flashPageStateWrapper.currentState == FlashPageState.FIRST_LOAD_EMPTY || flashPageStateWrapper.currentState == FlashPageState.REFRESH_EMPTY) {
            fragment.onListRefreshStart();
        }

        // Example: a part update that finishes on a first-loaded page returns LOADING_MORE to
        // FIRST_LOAD_SUCCESS, so the wrapper is (LOADING_MORE, FIRST_LOAD_SUCCESS) and onListEmpty
        // runs. A normal first load arrives from FIRST_LOADING and calls onListLoadMore.
        if ((flashPageStateWrapper.currentState == FlashPageState.FIRST_LOAD_SUCCESS)) {
            if (flashPageStateWrapper.prevState == FlashPageState.LOADING_MORE) {
                fragment.onListEmpty();
            } else {
                fragment.onListLoadMore();
            }
        }

        if ((flashPageStateWrapper.currentState == FlashPageState.REFRESH_SUCCESS)) {
            if (flashPageStateWrapper.prevState == FlashPageState.LOADING_MORE) {
                fragment.onListEmpty();
            } else {
                fragment.onListLoadMore();
            }
        }
    }
}
