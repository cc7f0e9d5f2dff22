/*
 * Shared base for marketing banner cards, keyed by getCardType in MKTBannerManager.
 * configureLayout attaches the manager's action subscribers when it has any. It also installs a
 * reporter that forwards each new exposure, once per exposure key, to the manager's
 * calledOnViewRenderStart with the banner index. onExpose destroys the manager for this card type
 * before running the inherited handling.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.market.marketing.resourcePosition.bussiness.banner.MKTBannerManager;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.ResourcePositionViewModelManager;
import com.sankuai.waimai.foundation.utils.CollectionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class MktBannerBaseDelegate extends BaseDynamicCardDelegate {

    @Override
    public final void onExpose(FlashBaseViewHolder holder) {
        // The manager is destroyed first, then super.onExpose runs the inherited hook chain.
        MKTBannerManager.instance.destroyManager(getCardType());
        super.onExpose(holder);
    }

    @Override
    public final DynamicConfig.Builder configureLayout(@NonNull DynamicConfig.Builder builder) {
        final ResourcePositionViewModelManager manager = MKTBannerManager.instance.getManager(getCardType());
        if (manager != null) {
            // Subscribers are set only when a manager exists and returns a non-empty list;
            // otherwise the builder's defaults stay.
            List<ActionSubscriber> dynamicActions = manager.getControllerEventListener(null, "MKTBanner");
            if (!CollectionUtils.isEmpty(dynamicActions)) {
                builder.setActionSubscribers(dynamicActions);
            }
        }
        builder.setReporter(new IDynamicReporter() {
            // Each configureLayout call creates a new reporter, and each reporter keeps its own
            // set, so deduplication applies per configured layout only.
            final HashSet<String> exposedKeys = new HashSet<>();

            @Override
            public final void report(String event, HashMap data, Map publicData) {
                if (!event.equals("moduleView")) {
                    return;
                }
                if (publicData == null) {
                    return;
                }
                String exposureKey = (String) publicData.get("exposure-key");
                if (TextUtils.isEmpty(exposureKey)) {
                    return;
                }
                if (exposedKeys.contains(exposureKey)) {
                    return;
                }
                // The key is recorded before the lab and index checks, so an exposure with no lab
                // data or a negative index is still counted. A repeat of that key is then ignored.
                exposedKeys.add(exposureKey);
                JSONObject labData = (JSONObject) data.get("lab");
                if (labData == null) {
                    return;
                }
                String indexString = labData.optString("index", "-1");
                // A missing index defaults to -1 and is skipped; a non-numeric value makes
                // parseInt throw NumberFormatException out of report.
                int index = Integer.parseInt(indexString);
                if (index < 0) {
                    return;
                }
                // The manager is looked up again at report time, so after onExpose has destroyed
                // it a null result skips the call.
                ResourcePositionViewModelManager posManager = MKTBannerManager.instance.getManager(MktBannerBaseDelegate.this.getCardType());
                if (posManager != null) {
                    posManager.calledOnViewRenderStart(index, data);
                }
            }
        });
        return builder;
    }
}
