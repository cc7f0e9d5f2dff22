package com.sankuai.sailor.feedslot.core;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.ad.container.homepage.AdRenderReporter;
import com.sankuai.sailor.feedslot.api.FeedSlotHost;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.feedslot.api.FeedSlotOptions;
import com.sankuai.sailor.feedslot.core.host.flexbox.FlexboxHost;
import com.sankuai.sailor.flash.dynamic.DynamicItemRenderer;

/**
 * Wraps a DynamicItemRenderer in a FlexboxHost and forwards render calls to it.
 */
public class FeedSlotCoreHost implements FeedSlotHost {
    @Nullable
    public final FlexboxHost flexboxHost;

    /**
     * The renderer is handed to the builder as given, including null.
     */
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
        // When no FlexboxHost was built, rendering stops after reporting a failure reason, and
        // nothing is drawn.
        if (this.flexboxHost == null) {
            adEventListener.reportRenderFail("DynamicLayoutFacade is not configured. FeedSlot SDK does not render Flexbox directly.");
            return;
        }
        this.flexboxHost.render(frameLayout, adUnit, options, itemIndex, adEventListener);
    }
}
