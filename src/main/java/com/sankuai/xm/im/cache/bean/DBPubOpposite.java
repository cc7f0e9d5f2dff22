/*
 * Accessors for a public-account entry's key and its sending time.
 */
package com.sankuai.xm.im.cache.bean;

public interface DBPubOpposite {
    String getKey();

    long getSendingTime();
}
