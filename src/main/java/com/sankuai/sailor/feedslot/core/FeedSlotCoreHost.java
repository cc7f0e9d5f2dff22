/*
 * Subclasses supply the page params and an event sink. Slot rendering flows from renderSlot
 * through render into the FlexboxHost. Events from the list go through dispatchEvent or the Map
 * overload of reportEvent, which copies the data into a new HashMap before the abstract overload
 * receives it.
 */
package com.sankuai.sailor.feedslot.core;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.ad.container.homepage.AdRenderReporter;
import com.sankuai.sailor.feedslot.api.FeedSlotHost;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.feedslot.api.FeedSlotOptions;
import com.sankuai.sailor.feedslot.core.host.flexbox.FlexboxHost;
import com.sankuai.sailor.flash.FlashBaseListFragment;
import com.sankuai.sailor.flash.dynamic.DynamicItemRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a DynamicItemRenderer in a FlexboxHost and forwards render calls to it. As the list page's
 * FlashListListener it hands the page's params to the slots and reports their events.
 */
public abstract class FeedSlotCoreHost implements FeedSlotHost, FlashBaseListFragment.FlashListListener {
    /**
     * This is built once in the constructor from the given renderer. render checks it for null
     * before each use.
     */
    @Nullable
    public final FlexboxHost flexboxHost;

    public FeedSlotCoreHost(@Nullable DynamicItemRenderer renderer) {
        FlexboxHost.Builder builder = FlexboxHost.builder();
        builder.setFacade(renderer);
        this.flexboxHost = builder.build();
    }

    public final void render(@NonNull FrameLayout frameLayout,
                             @NonNull FeedSlotItem adUnit,
                             @NonNull FeedSlotOptions options,
                             int itemIndex,
                             @Nullable AdRenderReporter adEventListener) {
        // With no host, the failure is reported through the reporter and nothing is drawn into the
        // frame.
        if (this.flexboxHost == null) {
            adEventListener.reportRenderFail("DynamicLayoutFacade is not configured. FeedSlot SDK does not render Flexbox directly.");
            return;
        }
        this.flexboxHost.render(frameLayout, adUnit, options, itemIndex, adEventListener);
    }

    /**
     * The list page's params, given to the slots as their page params and feed config.
     */
    @NonNull
    public abstract Map<String, Object> getExtraParams();

    /**
     * This receives a fresh HashMap that the subclass owns, so editing it does not change the
     * caller's map.
     */
    public abstract void reportEvent(@NonNull String action, @Nullable HashMap<String, Object> params);

    @Override
    public Map<String, Object> getPageParams() {
        // Page params and feed config return the same map from getExtraParams.
        return getExtraParams();
    }

    @Override
    public Map<String, Object> getFeedConfig() {
        return getExtraParams();
    }

    @Override
    public void dispatchEvent(String event, Map<String, Object> params) {
        // The static type Map selects the Map overload below, which makes the copy.
        reportEvent(event, params);
    }

    @Override
    public void reportEvent(String event, Map<String, Object> data) {
        // Because the argument is statically a HashMap, overload resolution picks the more
        // specific abstract method, not this one, so the call does not recurse. Null data becomes
        // an empty map.
        reportEvent(event, data == null ? new HashMap<String, Object>() : new HashMap<String, Object>(data));
    }

    @Override
    public void renderSlot(FrameLayout container, FeedSlotItem item, FeedSlotOptions options, int position,
                           AdRenderReporter reporter) {
        // This is a direct pass-through to render with the same arguments.
        render(container, item, options, position, reporter);
    }
}
