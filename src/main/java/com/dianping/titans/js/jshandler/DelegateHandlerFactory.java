package com.dianping.titans.js.jshandler;

import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.JsHandlerFactory;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.jsbridge.IKnbWebBridgeDelegate;

/**
 * Found under "knb-web-bridge-delegate": a Titans page's call that no Titans handler answers runs
 * the KNB handler of the same method, hosted on the page's activity and answering through the
 * Titans call's callback.
 */
public class DelegateHandlerFactory implements IKnbWebBridgeDelegate {

    @Override
    public AbsJsHandler createJsHandler(String method) {
        final BaseJsHandler knbHandler = JsHandlerFactory.create(method);
        if (knbHandler == null) {
            return null;
        }
        return new AbsJsHandler() {
            @Override
            public void exec() {
                final ITitansWebPageContext page = webPageContext();
                CommonJsHost host = new CommonJsHost(activity()) {
                    @Override
                    public String getUrl() {
                        return page == null ? null : page.getUrl();
                    }
                };
                knbHandler.init(jsBean(), host, this::jsCallback);
                knbHandler.exec();
            }
        };
    }
}
