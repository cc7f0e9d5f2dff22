/*
 * An ImPushReceiver that takes the message's from uid as the biz id and its to uid as the session
 * index. This is the mirror of SenderUidExtractor.
 */
package com.sankuai.sailor.oversea.im.push;

import com.sankuai.xm.im.message.bean.ImMessage;

public final class ReceiverUidExtractor extends ImPushReceiver {
    @Override
    public final long getBizId(ImMessage imMessage) {
        return imMessage.getFromUid();
    }

    @Override
    public final long getSessionIndex(ImMessage imMessage) {
        return imMessage.getToUid();
    }
}
