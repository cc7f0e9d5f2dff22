/*
 * Group message carrying a single text content field.
 */
package com.dianping.sdk.pike.agg;

import com.dianping.sdk.pike.message.PikeMessage2;

public final class AggTextMessage extends PikeMessage2 {
    public String content;

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String str) {
        this.content = str;
    }
}
