/*
 * Turns a nuclear-refresh response into a single Boolean for the callback. True only when the
 * server reports nuclear as closed.
 */
package com.sankuai.sailor.homepage.k3.net;

import com.dianping.nvnetwork.util.AppUtils2;
import com.sankuai.mads.internal.BaseResponse;
import com.sankuai.sailor.homepage.k3.model.preheat.NuclearRefreshResponse;

import rx.Observer;

public final class NuclearRefreshObserver implements Observer<BaseResponse> {
    public final AppUtils2 callback;

    public NuclearRefreshObserver(AppUtils2 appUtils2) {
        this.callback = appUtils2;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        // A failed request is reported the same way as "not closed".
        this.callback.call(Boolean.FALSE);
    }

    @Override
    public final void onNext(BaseResponse baseResponse) {
        boolean nuclearClosed = false;
        // A null response, a non-zero code or missing data all yield false; data is cast to
        // NuclearRefreshResponse only after these checks.
        if (baseResponse != null && baseResponse.code == 0 && baseResponse.data != null) {
            nuclearClosed = ((NuclearRefreshResponse) baseResponse.data).isNuclearClosed();
        }
        this.callback.call(Boolean.valueOf(nuclearClosed));
    }
}
