package com.meituan.android.common.locate.fusionlocation;

import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.functions.Func1;

/**
 * Takes the puzzle page out of a home page answer (null when the answer has none), for the steps
 * that process it next.
 */
public final class PuzzleResponseMapFunc implements Func1<BaseResponse<PuzzleResponse>, PuzzleResponse> {

    @Override
    public PuzzleResponse call(BaseResponse<PuzzleResponse> response) {
        return response != null ? response.data : null;
    }
}
