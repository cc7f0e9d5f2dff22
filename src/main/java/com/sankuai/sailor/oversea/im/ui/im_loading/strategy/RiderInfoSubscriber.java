/*
 * Receives the rider-info answer for one CIM attempt, stores it in the shared SessionState and
 * calls dispatch. A failed or unusable answer never shows the error by itself; it only marks the
 * rider step done so dispatch can go on with common info.
 */
package com.sankuai.sailor.oversea.im.ui.im_loading.strategy;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.oversea.im.api.bean.IMRiderInfo;

public final class RiderInfoSubscriber extends RequestManager.CompletionSubscriber {

    public final CimSessionStrategy strategy;

    public final CimSessionStrategy.SessionState state;

    public RiderInfoSubscriber(CimSessionStrategy strategy, CimSessionStrategy.SessionState state) {
        this.strategy = strategy;
        this.state = state;
    }

    @Override
    public final void onError(Throwable throwable) {
        // A stale answer leaves state untouched and skips dispatch.
        if (!state.activity.isCurrentRequest(state.requestToken)) {
            i.m(
                "SailorImSdk",
                "getRiderInfo onError but loading activity canceled");
            return;
        }

        // Marked done even on error so dispatch is not left waiting for rider data.
        state.riderDone = true;
        state.riderValid = false;
        i.f(
            "SailorImSdk",
            "getRiderInfo " + (throwable == null ? "throwable is null" : throwable.getMessage()),
            throwable);
        CimSessionStrategy.dispatch(strategy, state);
    }

    @Override
    public final void onNext(Object o) {
        BaseResponse response = (BaseResponse) o;
        if (!state.activity.isCurrentRequest(state.requestToken)) {
            i.m(
                "SailorImSdk",
                "getRiderInfo onNext but loading activity canceled");
            return;
        }

        state.riderDone = true;
        // Valid only with a response, code 0 and non-null data; for example, code 0 with null data
        // is invalid and riderInfo stays null.
        state.riderValid = response != null && response.code == 0 && response.data != null;
        if (state.riderValid) {
            // Stored only when valid; dispatch reads its imEntranceInfo to spot a courier change.
            state.riderInfo = (IMRiderInfo) response.data;
        } else {
            i.m(
                "SailorImSdk",
                "getRiderInfo response error code=" + (response == null ? "null" : response.code));
        }
        CimSessionStrategy.dispatch(strategy, state);
    }
}
