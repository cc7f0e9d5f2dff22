/*
 * Starts the market and feed requests in parallel for one subscriber and lets two response actions
 * decide, between them, what to emit. Each subscription gets fresh per-call state: single-element
 * arrays for the latest market and feed responses, a slot for the pending feed wait timer, and a
 * flag set once market has been handled. Both actions receive the same arrays, so each sees the
 * other's latest result.
 */
package com.sankuai.sailor.homepage.k3.net;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 双接口并行请求 OnSubscribe
 */
public final class DualRequestOnSubscribe implements Observable.OnSubscribe<K3HomeResponse> {

    public final K3HomePageRepository repo;
    public final Observable<PuzzleResponse> marketObservable;
    public final int requestEvent;
    public final Observable<PuzzleResponse> feedObservable;

    public DualRequestOnSubscribe(K3HomePageRepository repo,
                           Observable<PuzzleResponse> marketObservable,
                           int requestEvent,
                           Observable<PuzzleResponse> feedObservable) {
        this.repo = repo;
        this.marketObservable = marketObservable;
        this.requestEvent = requestEvent;
        this.feedObservable = feedObservable;
    }

    @Override
    public final void call(Subscriber<? super K3HomeResponse> subscriber) {
        // 响应暂存
        PuzzleResponse[] marketResponse = {PuzzleResponse.loading()};
        // Both slots start as a loading placeholder, which the market action tests to tell that
        // feed has not answered yet.
        PuzzleResponse[] feedResponse = {PuzzleResponse.loading()};
        Subscription[] feedWaitMarketSubscription = {null};
        AtomicBoolean marketSend = new AtomicBoolean(false);

        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "firstLoad: market start request");
        int event = requestEvent;
        // Market is subscribed before feed; each action's constructor takes its own slot first and
        // the other's second, so the arrays are passed in swapped order below.
        marketObservable.subscribe(new MarketResponseAction(
                event, repo, marketSend, subscriber,
                marketResponse, feedResponse, feedWaitMarketSubscription));

        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "firstLoad: feed start request");
        feedObservable.subscribe(new FeedResponseAction(
                event, repo, marketSend, subscriber,
                feedResponse, marketResponse, feedWaitMarketSubscription));
    }
}
