/*
 * Handles the market response in the dual first-load flow and decides what to emit based on the
 * feed slot shared with the feed action. It cancels any pending feed wait, then emits a combined
 * response, an error, or market alone, and finally sets the shared flag so later feed responses
 * are emitted at once.
 */
package com.sankuai.sailor.homepage.k3.net;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Market 响应处理 Action
 */
public final class MarketResponseAction implements Action1<PuzzleResponse> {

    public final K3HomePageRepository repo;
    public final int requestEvent;
    public final AtomicBoolean marketSend;
    public final Subscriber<? super K3HomeResponse> subscriber;
    public final PuzzleResponse[] marketResponse;
    public final PuzzleResponse[] feedResponse;
    public final Subscription[] feedWaitMarketSubscription;

    public MarketResponseAction(int requestEvent, K3HomePageRepository repo,
                         AtomicBoolean marketSend,
                         Subscriber<? super K3HomeResponse> subscriber,
                         PuzzleResponse[] marketResponse,
                         PuzzleResponse[] feedResponse,
                         Subscription[] feedWaitMarketSubscription) {
        this.repo = repo;
        this.requestEvent = requestEvent;
        this.marketSend = marketSend;
        this.subscriber = subscriber;
        this.marketResponse = marketResponse;
        this.feedResponse = feedResponse;
        this.feedWaitMarketSubscription = feedWaitMarketSubscription;
    }

    @Override
    public final void call(final PuzzleResponse response) {
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "firstLoad: market response return");
        // Saved before the decision so the combined response and any later feed emission read the
        // current market data.
        marketResponse[0] = response;
        // 取消 feed 响应先回来时设置的等待
        Subscription waitMarketSubscription = feedWaitMarketSubscription[0];
        if (waitMarketSubscription != null) {
            // Market has arrived, so the timer started by the feed action must not also emit.
            waitMarketSubscription.unsubscribe();
            TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "firstLoad: cancel wait market response");
        }
        PuzzleResponse feed = feedResponse[0];
        // A null feed slot takes the market-only branch below; otherwise the slot holds either a
        // real feed response or the initial loading placeholder.
        if (feed != null) {
            if (response != null) {
                // Both loading means market itself came back as a loading placeholder while feed
                // has not answered, which is reported as an error.
                if (response.isLoading() && feed.isLoading()) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new Exception("Both of request are requesting!"));
                    }
                } else if (response.isError() && feed.isError()) {
                    // 都处于请求失败状态，归一态，直接下发请求失败的错误信息
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(new K3HomeResponse(
                                "dual", "first_load",
                                requestEvent, feed, marketResponse[0]));
                    }
                } else {
                    if (!subscriber.isUnsubscribed()) {
                        // Source tag: both succeeded gives dual; otherwise market if it succeeded,
                        // else feed. For example market error with feed success gives feed, and
                        // market success with feed still loading gives market.
                        String from = response.isSuccess() && feed.isSuccess() ? "dual" :
                                response.isSuccess() ? "market" : "feed";
                        TunnelLogger.logRawTagged("Flash_K3HomePageRepo",
                            "mergeResponse: send Market, dataFrom=" + from);
                        subscriber.onNext(new K3HomeResponse(from,
                                "first_load", requestEvent, feed, marketResponse[0]));
                    }
                }
            } else {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(new Exception("Any response is null"));
                }
            }
        } else {
            TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "Feed response has been sent，Send Market directly");
            // feed 已下发，直接下发 market
            if (!subscriber.isUnsubscribed()) {
                TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "createDualRequestObservable: Send Market response");
                subscriber.onNext(new K3HomeResponse("market",
                        "first_load", requestEvent, null, marketResponse[0]));
            }
        }
        // Set even when nothing was emitted because the subscriber had unsubscribed, so the feed
        // action stops waiting from here on.
        marketSend.set(true);
    }
}
