/*
 * JS bridge handler built on BaseJsHandler that supplies a fixed signature string; its exec
 * override performs no action.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;

public class GetMediaFileSavePathJsHandler extends BaseJsHandler {
    @Override
    public String getSignature() {
        return "dDwiZOonlOHEDHV/PoNjgYeTmXHkif9jQChcuK+bVA4Ocr33ApVm625NS7I4aa3zqeojiYoMAaSElipR8K4Ntg==";
    }

    @Override
    public final void exec() {
    }
}
