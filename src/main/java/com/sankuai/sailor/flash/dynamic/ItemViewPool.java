/*
 * Hands out skeleton loading views for list cards from two small pools, choosing either the
 * dish-card skeleton or the plain item skeleton, and takes them back by view class.
 */
package com.sankuai.sailor.flash.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pools;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicLayoutParams;
import com.sankuai.sailor.homepage.k3.widget.SkeletonFeedDishItemLoadingView;
import com.sankuai.sailor.homepage.k3.widget.SkeletonFeedItemLoadingView;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemViewPool {
    public final Pools.SimplePool<View> dishViewPool;
    public final Pools.SimplePool<View> itemViewPool;
    /**
     * The largest layout height seen for a dish card that has subCards; it starts at 0.
     */
    public int maxSpan;

    public ItemViewPool() {
        this.maxSpan = 0;
        // Each pool keeps at most five released views; a release beyond that returns false and the
        // view is not kept.
        this.dishViewPool = new Pools.SimplePool<>(5);
        this.itemViewPool = new Pools.SimplePool<>(5);
    }

    public final View acquireLoadingView(Context context, DynamicData dynamicData, DynamicLayoutParams dynamicLayoutParams) {
        View acquire;
        Pools.SimplePool<View> simplePool = this.dishViewPool;
        if (dynamicData != null && TextUtils.equals(dynamicData.getTemplateName(), "kflexbox_sailor_c_home_page_feeds_card_with_dishes_golden")) {
            JSONObject jsonData = dynamicData.getJsonData();
            boolean hasSubCards = false;
            try {
                // A missing json_data object throws JSONException, which leaves hasSubCards false.
                hasSubCards = jsonData.getJSONObject("json_data").has("subCards");
            } catch (JSONException e) {
            }
            if (hasSubCards) {
                if (dynamicLayoutParams.getHeight() > this.maxSpan) {
                    this.maxSpan = dynamicLayoutParams.getHeight();
                }
                acquire = simplePool.acquire();
                if (acquire == null) {
                    return new SkeletonFeedDishItemLoadingView(context);
                }
                return acquire;
            } else if (dynamicLayoutParams.getHeight() == this.maxSpan) {
                acquire = simplePool.acquire();
                if (acquire == null) {
                    return new SkeletonFeedDishItemLoadingView(context);
                }
                return acquire;
            }
        }
        acquire = this.itemViewPool.acquire();
        if (acquire == null) {
            return new SkeletonFeedItemLoadingView(context);
        }
        return acquire;
    }

    public final boolean releaseLoadingView(View view) {
        // Routing by class keeps each skeleton kind in its own pool; releasing a view that is
        // already in its pool throws IllegalStateException.
        if (view instanceof SkeletonFeedDishItemLoadingView) {
            return this.dishViewPool.release(view);
        }
        return this.itemViewPool.release(view);
    }
}
