/*
 * Handler contract: share starts one share, getCallback returns its wrapper, and ShareManager
 * calls onDestroy when replacing or clearing it.
 */
package com.sankuai.fooddelivery.share.core;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sankuai.fooddelivery.share.callback.ShareCallbackWrapper;
import com.sankuai.fooddelivery.share.model.ShareResultNotifier;

public interface ShareChannelHandler {
    void share(Activity activity, @NonNull ShareResultNotifier notifier);

    ShareCallbackWrapper getCallback();

    void onDestroy();
}
