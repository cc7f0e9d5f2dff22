/*
 * Holds one untyped target: a ShareCallback from IntentShareHandler or a callback manager from
 * FacebookShareHandler.
 */
package com.sankuai.fooddelivery.share.callback;

public final class ShareCallbackWrapper {
    public final Object target;

    public ShareCallbackWrapper(Object target) {
        this.target = target;
    }
}
