/*
 * Receives the common-info answer for one CIM attempt, records the outcome in the shared
 * SessionState and calls dispatch, which either shows the error or, once rider info is also done,
 * continues the session.
 */
package com.sankuai.sailor.oversea.im.ui.im_loading.strategy;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

public final class CommonInfoSubscriber extends RequestManager.CompletionSubscriber {

    public final CimSessionStrategy strategy;

    public final CimSessionStrategy.SessionState state;

    public CommonInfoSubscriber(CimSessionStrategy strategy, CimSessionStrategy.SessionState state) {
        this.strategy = strategy;

        this.state = state;

    }

    @Override
    public final void onError(Throwable throwable) {
        // A stale answer leaves state untouched and skips dispatch, so a replaced attempt cannot
        // drive the screen.
        if (!state.activity.isCurrentRequest(state.requestToken)) {
            i.m(
                "SailorImSdk",
                "getCIMCommonInfo onError but loading activity canceled");
            return;
        }

        // An error counts as a finished but invalid result, so dispatch shows the error panel
        // right away.
        state.commonInfoDone = true;
        state.commonInfoValid = false;

        i.f(
            "SailorImSdk",
            "getCIMCommonInfo " + (throwable == null ? "throwable is null" : throwable.getMessage()),
            throwable);

        BaseSessionStrategy.n(throwable);
        CimSessionStrategy.dispatch(strategy, state);
    }

    @Override
    public final void onNext(Object o) {
        BaseResponse response = (BaseResponse) o;
        if (!state.activity.isCurrentRequest(state.requestToken)) {
            i.m(
                "SailorImSdk",
                "getCIMCommonInfo onNext but loading activity canceled");
            return;
        }

        state.commonInfoDone = true;
        state.commonInfo = response;
        // Validity comes from BaseSessionStrategy.e; the response is stored either way, and
        // BaseSessionStrategy.m runs only for an invalid one.
        state.commonInfoValid = BaseSessionStrategy.e(response);

        i.m(
            "SailorImSdk",
            "getCIMCommonInfo onNext response"+ response);

        if (!state.commonInfoValid) {
            BaseSessionStrategy.m(response);
        }

        CimSessionStrategy.dispatch(strategy, state);
    }
}
