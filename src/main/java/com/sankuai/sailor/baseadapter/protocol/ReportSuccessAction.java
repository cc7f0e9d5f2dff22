/*
 * Success callback for the consent request. It forwards the response code to reportRaptor together
 * with the stored placementId and action, using -1 for a null response; any non-zero code is
 * therefore still tagged as fail.
 */
package com.sankuai.sailor.baseadapter.protocol;

import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.functions.Action1;

final class ReportSuccessAction implements Action1<BaseResponse<?>> {
    private final String placementId;
    private final int action;

    ReportSuccessAction(String placementId, int action) {
        this.placementId = placementId;
        this.action = action;
    }

    @Override
    public void call(BaseResponse<?> response) {
        int code = response == null ? -1 : response.code;
        ProtocolConsentService.reportRaptor(action, code, placementId);
    }
}
