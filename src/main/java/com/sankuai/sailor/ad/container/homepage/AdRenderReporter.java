/*
 * Sends render success or failure events for one list item to a FlashListListener. Each event
 * carries the item's position and, for failures, an optional reason.
 */
package com.sankuai.sailor.ad.container.homepage;

import com.sankuai.sailor.flash.FlashBaseListFragment;

import java.util.HashMap;

public final class AdRenderReporter {
    public final FlashBaseListFragment.FlashListListener listener;
    public final int position;

    public AdRenderReporter(FlashBaseListFragment.FlashListListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public final void reportRenderSuccess() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("position", position);
        listener.reportEvent("ad_render_success", data);
    }

    /**
     * A null reason leaves out the "extra" key entirely rather than sending a null value.
     */
    public final void reportRenderFail(String failReason) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("position", position);
        if (failReason != null) {
            data.put("extra", failReason);
        }
        listener.reportEvent("ad_render_fail", data);
    }
}
