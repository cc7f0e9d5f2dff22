/*
 * Waits on a Long signal, such as a timer, for the market response and falls back to sending the
 * feed response alone. On either a tick or an error it emits a "feed" first_load response carrying
 * slot 0 of the shared array and a loading market placeholder, if downstream is still subscribed.
 * It then clears slot 0.
 */
package com.sankuai.sailor.homepage.k3.net;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import rx.Subscriber;

public final class MarketTimeoutSubscriber extends Subscriber<Long> {
    public final Subscriber<? super K3HomeResponse> downstream;
    /**
     * Held by reference, so nulling slot 0 here is visible to every other holder of the same
     * array.
     */
    public final PuzzleResponse[] feedResponses;
    /**
     * Copied into each emitted response so downstream can match it to its request.
     */
    public final int requestId;

    public MarketTimeoutSubscriber(Subscriber<? super K3HomeResponse> subscriber, int requestId, PuzzleResponse[] puzzleResponseArr) {
        this.downstream = subscriber;
        this.requestId = requestId;
        this.feedResponses = puzzleResponseArr;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        TunnelLogger.logFormattedWithTag("Flash_K3HomePageRepo", "Wait market response error", throwable);
        // The feed response is still sent on error, so a failed wait does not leave the page
        // without feed data.
        if (!this.downstream.isUnsubscribed()) {
            TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "createDualRequestObservable: send Feed response 02");
            this.downstream.onNext(new K3HomeResponse("feed", "first_load", this.requestId, this.feedResponses[0], PuzzleResponse.loading()));
        }
        // Cleared even when nothing was sent because downstream had unsubscribed.
        this.feedResponses[0] = null;
    }

    @Override
    public final void onNext(Long l) {
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "onNext: wait Market timeout");
        if (!this.downstream.isUnsubscribed()) {
            TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "createDualRequestObservable: send Feed response 03");
            this.downstream.onNext(new K3HomeResponse("feed", "first_load", this.requestId, this.feedResponses[0], PuzzleResponse.loading()));
        }
        // Once cleared, a later tick would send a null feed response.
        this.feedResponses[0] = null;
    }
}
