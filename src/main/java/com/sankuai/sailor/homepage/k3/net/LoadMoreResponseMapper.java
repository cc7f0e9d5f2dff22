/*
 * Wraps a load-more feed response into a K3HomeResponse tagged "feed" and "load_more". It carries
 * the request event from the shared page state's market params and passes null as the last
 * argument.
 */
package com.sankuai.sailor.homepage.k3.net;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import rx.functions.Func1;

/**
 * Func1：feed 加载更多响应 → K3HomeResponse。
 */
public final class LoadMoreResponseMapper implements Func1<PuzzleResponse, K3HomeResponse> {

    @NonNull
    public final K3HomeRequestParams pageState;

    public LoadMoreResponseMapper(@NonNull K3HomeRequestParams pageState) {
        this.pageState = pageState;
    }

    @Override
    public K3HomeResponse call(PuzzleResponse puzzleResponse) {
        // requestEvent is read when call runs, not at construction, so a later change to
        // pageState.marketParams shows up here.
        return new K3HomeResponse(
                "feed",
                "load_more",
                pageState.marketParams.requestEvent,
                puzzleResponse,
                null
        );
    }
}
