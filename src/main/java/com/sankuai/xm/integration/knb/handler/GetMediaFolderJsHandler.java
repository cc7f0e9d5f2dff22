/*
 * BaseJsHandler subclass whose getSignature returns a constant string and whose exec does nothing
 * when called.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;

public class GetMediaFolderJsHandler extends BaseJsHandler {
    @Override
    public String getSignature() {
        return "O9EfpgclrnpCb5EKLoOBkMqi1Jy/CpZ+8fJg37V2sw7qcFWhG8yoV4+ONSwiXmum1uleCoBHNOQSNaabtXhj+w==";
    }

    @Override
    public final void exec() {
    }
}
