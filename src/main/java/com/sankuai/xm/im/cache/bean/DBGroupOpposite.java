/*
 * Accessors for a group message's id and its read and unread uids.
 */
package com.sankuai.xm.im.cache.bean;

public interface DBGroupOpposite {
    long getMsgId();

    Object getReadUids();

    Object getUnreadUids();
}
