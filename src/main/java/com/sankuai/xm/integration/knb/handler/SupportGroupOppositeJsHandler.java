package com.sankuai.xm.integration.knb.handler;

import com.sankuai.xm.im.IMClient;

/**
 * "dxsdk.isSupportGroupOpposite": whether the group chats of the channel have read receipts
 * (10009 for a negative channel).
 */
public class SupportGroupOppositeJsHandler extends SupportPersonOppositeJsHandler {
    @Override
    boolean isSupport(short channel) {
        return IMClient.getInstance().isSupportGroupOpposite(channel);
    }
}
