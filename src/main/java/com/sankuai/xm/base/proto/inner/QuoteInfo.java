/*
 * Holds quote data as three strings: the selected message, the quoted messages and a search text.
 * They are pushed and popped in that order, and marshall sets no URI. quotedMessages is kept as
 * one string. This class does not split or parse it, so any inner structure is left to the code
 * that reads it.
 */
package com.sankuai.xm.base.proto.inner;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

/**
 * 引用信息
 */

public final class QuoteInfo extends ProtoPacket {

    //所选消息
    public String selectedMessage;
    //引用消息
    public String quotedMessages;
    //搜索文本内容
    public String searchText;

    @Override
    public final void unmarshall(byte[] data) {
        super.unmarshall(data);

        selectedMessage = popString();
        quotedMessages = popString();
        searchText = popString();
    }

    @Override
    public final byte[] marshall() {
        pushString(selectedMessage);
        pushString(quotedMessages);
        pushString(searchText);

        return super.marshall();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PQuoteInfo{");
        sb.append("selectedMessage=").append(selectedMessage);
        sb.append(", quotedMessages='").append(quotedMessages);
        sb.append(", searchText='").append(searchText);
        sb.append('}');
        return sb.toString();
    }
}
