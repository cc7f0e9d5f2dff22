/*
 * Holds one deferred deep link, the integer source that requested it and a time value; it is
 * Serializable, and androidx @Keep keeps the class and its fields through code shrinking.
 */
package com.sankuai.sailor.market.marketing.attribute.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DeeplinkCacheItem implements Serializable {
    public String deferredDeepLink;
    public int requestSource;
    public long ctime;
    public DeeplinkCacheItem(String deeplink, int source, long ctime) {
        this.deferredDeepLink = deeplink;
        this.requestSource = source;
        this.ctime = ctime;
    }
}
