/*
 * Maps a Throwable into a K3HomeResponse that carries an error, built with the fixed values
 * "manual" and "part_refresh" and the request's market request event. The run role instead treats
 * the same field as a ReadyStateController and sends its ready event.
 * ReadyStateController.scheduleReadyCheck posts an instance of this class for that purpose.
 */
package com.alvotia.internal;

import com.meituan.android.mss.utils.CommonUtils;
import com.meituan.android.recce.lottie.props.gens.ErrorUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.utils.ThrowableUtils;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import rx.functions.Func1;

public final class K3HomeErrorMapper implements DeferredTask, Func1 {
    public final Object request;

    public K3HomeErrorMapper(Object obj) {
        this.request = obj;
    }

    @Override
    public Object call(Object obj) {
        Throwable th = (Throwable) obj;
        BaselineState.ensureInitialized();
        PuzzleResponse genericError = PuzzleResponse.error();
        boolean enabled = CommonUtils.isEnabled();
        K3HomeRequestParams request2 = (K3HomeRequestParams) this.request;
        // When CommonUtils.isEnabled() is true, the generic PuzzleResponse.error() is used.
        // Otherwise the code is 3000002 if feedListParams is null and
        // ThrowableUtils.toErrorCode(th) if not, and the message comes from
        // ErrorUtils.buildMessage.
        PuzzleResponse error = !enabled
                ? PuzzleResponse.error(request2.feedListParams == null ? 3000002 : ThrowableUtils.toErrorCode(th),
                ErrorUtils.buildMessage("K3HomePageRepository", th)) : genericError;
        return new K3HomeResponse("manual", "part_refresh", request2.marketParams.requestEvent, error, null);
    }

    @Override
    public void run() {
        ReadyStateController.sendReadyEvent((ReadyStateController) this.request);
    }
}
