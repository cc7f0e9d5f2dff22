/*
 * Error callback for the consent request. It keeps the placementId and action given at
 * subscription, passes the throwable to i.f, and then reports the outcome to reportRaptor with
 * code -1.
 */
package com.sankuai.sailor.baseadapter.protocol;

import com.android.meituan.multiprocess.i;

import rx.functions.Action1;

final class ReportFailureAction implements Action1<Throwable> {
    private final String placementId;
    private final int action;

    ReportFailureAction(String placementId, int action) {
        this.placementId = placementId;
        this.action = action;
    }

    @Override
    public void call(Throwable throwable) {
        i.f("ProtocolConsentService",
                "reportConsent failed, placementId={0}", throwable, placementId);
        ProtocolConsentService.reportRaptor(action, -1, placementId);
    }
}
