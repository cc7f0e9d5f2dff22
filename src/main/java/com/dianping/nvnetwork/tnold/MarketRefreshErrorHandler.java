package com.dianping.nvnetwork.tnold;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;

import rx.functions.Func1;

/**
 * Turns a failed market data refresh of the home page into an empty error response, so the feed
 * list that is fetched beside it still shows.
 */
public final class MarketRefreshErrorHandler implements Func1<Throwable, PuzzleResponse> {
    @Override
    public final PuzzleResponse call(Throwable throwable) {
        TunnelLogger.logFormattedWithTag("Flash_K3HomePageRepo", "Refresh FetchMarketData error", throwable);
        return PuzzleResponse.error();
    }
}
