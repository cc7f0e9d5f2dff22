/*
 * Handles each feed response in the dual first-load flow. It stores the response in the shared
 * feed slot, then either emits right away if market has already been handled, or starts a timer on
 * the computation scheduler whose result goes to a MarketTimeoutSubscriber built with the
 * subscriber, request event and feed slot. The timer's subscription is kept in the shared slot so
 * a later market response can cancel it.
 */
package com.sankuai.sailor.homepage.k3.net;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Feed 响应处理 Action
 */
public final class FeedResponseAction implements Action1<PuzzleResponse> {

    public final K3HomePageRepository repo;
    public final int requestEvent;
    public final AtomicBoolean marketSend;
    public final Subscriber<? super K3HomeResponse> subscriber;
    public final PuzzleResponse[] feedResponse;
    public final PuzzleResponse[] marketResponse;
    public final Subscription[] feedWaitMarketSubscription;

    public FeedResponseAction(int requestEvent,K3HomePageRepository repo,
                       AtomicBoolean marketSend,
                       Subscriber<? super K3HomeResponse> subscriber,
                       PuzzleResponse[] feedResponse,
                       PuzzleResponse[] marketResponse,
                       Subscription[] feedWaitMarketSubscription) {
        this.repo = repo;
        this.requestEvent = requestEvent;
        this.marketSend = marketSend;
        this.subscriber = subscriber;
        this.feedResponse = feedResponse;
        this.marketResponse = marketResponse;
        this.feedWaitMarketSubscription = feedWaitMarketSubscription;
    }

    @Override
    public final void call(final PuzzleResponse response) {
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "firstLoad: feed response return");
        // Stored before any branch so the market action, if it runs next, merges with this
        // response rather than an earlier one.
        feedResponse[0] = response;
        // 取消上一次设置的等待
        if (feedWaitMarketSubscription[0] != null) {
            // Cancelling the previous wait keeps at most one pending timer when feed emits more
            // than once.
            feedWaitMarketSubscription[0].unsubscribe();
            TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "firstLoad: feed cancel last timeout.");
        }
        // marketSend is set at the end of the market action, so true here means market has already
        // been handled and no wait is needed.
        if (marketSend.get()) {
            // feed 比 market 后回来，直接下发
            TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "firstLoad: Market response has been sent，send Feed directly");
            if (!subscriber.isUnsubscribed()) {
                TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "createDualRequestObservable: send Feed response 01");
                // With the switch on, the latest market response is sent along with feed;
                // otherwise market is left null.
                if (HomePageHornSwitches.isK3HomeFixPreload()) {
                    subscriber.onNext(new K3HomeResponse("feed",
                            "first_load", requestEvent, feedResponse[0], marketResponse[0]));
                } else {
                    subscriber.onNext(new K3HomeResponse("feed",
                            "first_load", requestEvent, feedResponse[0], null));
                }
            }
        } else {
            // 超时时间，超过此时间下发feed响应
            long timeout = HomePageOptFlags.isHomePageStartupOptEnabled(SecurityHelper.getContext())
                ? 0L : HomePageHornSwitches.getK3HomeWaitMarketTimeout();
            // With the startup optimisation on, the timeout is 0 ms, so the wait ends as soon as
            // the scheduler runs the timer.
            feedWaitMarketSubscription[0] = Observable.timer(timeout, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .first()
                    .subscribe(new MarketTimeoutSubscriber(subscriber, requestEvent, feedResponse));
        }
    }
}
