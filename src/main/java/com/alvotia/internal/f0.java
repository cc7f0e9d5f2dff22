package com.alvotia.internal;

import com.meituan.android.mss.utils.CommonUtils;
import com.meituan.android.recce.lottie.props.gens.ErrorUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.utils.ThrowableUtils;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;

import rx.functions.Func1;

/**
 * The first load's feed answer when its request fails: the generic error while
 * {@link CommonUtils#isEnabled()} holds, else an error whose code is 3000002 without feed
 * parameters and the failure's own code otherwise.
 */
public final class f0 implements Func1<Throwable, PuzzleResponse> {
    public final K3HomeRequestParams request;

    public f0(K3HomeRequestParams request) {
        this.request = request;
    }

    @Override
    public PuzzleResponse call(Throwable th) {
        BaselineState.ensureInitialized();
        if (CommonUtils.isEnabled()) {
            return PuzzleResponse.error();
        }
        return PuzzleResponse.error(request.feedListParams == null ? 3000002 : ThrowableUtils.toErrorCode(th),
                ErrorUtils.buildMessage("K3HomePageRepository", th));
    }
}
