/*
 * A read-mark row; getChatKey names the chat it belongs to.
 */
package com.sankuai.xm.im.cache.bean;

public class DBSyncRead {
    private String chatKey;

    public String getChatKey() {
        return chatKey;
    }
}
