/*
 * Broadcast receiver that, for any intent it is registered for, asks the owning
 * FlashBaseListFragment to recompute its visible range. The intent's action and extras are not
 * read.
 */
package com.sankuai.sailor.flash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class FragmentRefreshReceiver extends BroadcastReceiver {
    public final FlashBaseListFragment fragment;

    public FragmentRefreshReceiver(FlashBaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.updateVisibleRange();
    }
}
