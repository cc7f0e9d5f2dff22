/*
 * Shared base for Facebook-channel handlers; getCallback wraps callbackManager in a fresh wrapper
 * on each call, with a null target until a subclass assigns it.
 */
package com.sankuai.fooddelivery.share.core;

import com.facebook.internal.CallbackManagerImpl;
import com.sankuai.fooddelivery.share.callback.ShareCallbackWrapper;

public abstract class FacebookShareHandler extends BaseShareHandler {
    public CallbackManagerImpl callbackManager;

    @Override
    public final ShareCallbackWrapper getCallback() {
        return new ShareCallbackWrapper(this.callbackManager);
    }
}
