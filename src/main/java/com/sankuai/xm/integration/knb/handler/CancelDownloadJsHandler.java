/*
 * JS bridge handler built on BaseJsHandler: getSignature returns a fixed string, and exec performs
 * no action.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;

public class CancelDownloadJsHandler extends BaseJsHandler {
    @Override
    public String getSignature() {
        return "kh7h309SwxKDpM65YHku09krKAZ2pnxvCTE8jZuaraL1F9aQ+vN8f/5DGcJooXnKW6N6qBy2hszySZW4srJzZQ==";
    }

    @Override
    public final void exec() {
    }
}
