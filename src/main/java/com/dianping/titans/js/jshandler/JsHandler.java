package com.dianping.titans.js.jshandler;

import com.dianping.titans.js.JsBean;

/**
 * A handler of one bridge method.
 */
public interface JsHandler {
    JsBean jsBean();

    void exec();

    /**
     * Where a call came from.
     */
    enum Source {
        WEB,
        MRN
    }
}
