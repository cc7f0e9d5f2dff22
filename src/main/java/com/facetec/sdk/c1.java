package com.facetec.sdk;

import rx.functions.Func1;
import rx.functions.Func2;

/**
 * The app's rx step under the name the minified build gave it: as an error handler a failed
 * request gives no response (null), and as a zip function two finished steps combine into no
 * value (null), for the callers that only wait for both.
 */
public final class c1 implements Func1, Func2 {
    @Override
    public Object call(Object error) {
        return null;
    }

    @Override
    public Object call(Object first, Object second) {
        return null;
    }
}
