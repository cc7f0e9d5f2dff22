package com.facetec.sdk;

import com.sankuai.sailor.flash.puzzle.PuzzleResponse;

import rx.functions.Func1;
import rx.functions.Func2;

/**
 * The app's rx step under the name the minified build gave it: as the home's first-load market
 * error handler a failed request gives an error response (MarketResponseAction ends the load on
 * a null one, and takes a failed market as an error response, as the refresh's handler gives
 * it), and as a zip function two finished steps combine into no value (null), for the callers
 * that only wait for both.
 */
public final class c1 implements Func1, Func2 {
    @Override
    public Object call(Object error) {
        return PuzzleResponse.error();
    }

    @Override
    public Object call(Object first, Object second) {
        return null;
    }
}
