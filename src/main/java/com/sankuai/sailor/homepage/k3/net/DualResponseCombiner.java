/*
 * Merges a market and a feed response into one home response tagged as dual data from a refresh,
 * carrying the request event given at construction.
 */
package com.sankuai.sailor.homepage.k3.net;

import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import rx.functions.Func2;

/**
 * 双响应合并函数
 */
public final class DualResponseCombiner implements Func2<PuzzleResponse, PuzzleResponse, K3HomeResponse> {

    public final int requestEvent;

    public DualResponseCombiner(int requestEvent) {
        this.requestEvent = requestEvent;
    }

    @Override
    public final K3HomeResponse call(PuzzleResponse marketResponse, PuzzleResponse feedResponse) {
        // Note the swap: the constructor takes feed before market.
        return new K3HomeResponse("dual",
                "refresh", requestEvent, feedResponse, marketResponse);
    }
}
