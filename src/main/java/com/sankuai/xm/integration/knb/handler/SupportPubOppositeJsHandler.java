package com.sankuai.xm.integration.knb.handler;

import com.sankuai.xm.im.IMClient;

/**
 * "dxsdk.isSupportPubOpposite": whether the public chats of the channel have read receipts
 * (10009 for a negative channel).
 */
public class SupportPubOppositeJsHandler extends SupportPersonOppositeJsHandler {
    @Override
    boolean isSupport(short channel) {
        return IMClient.getInstance().isSupportPubOpposite(channel);
    }
}
