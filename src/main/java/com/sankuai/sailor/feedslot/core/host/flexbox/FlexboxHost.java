/*
 * Renders a feed slot item into a FrameLayout through a DynamicItemRenderer supplied by the
 * Builder. render first asks the renderer for a layout item for the slot and position; if that
 * throws, it reports the failure and stops. If the options carry a listener, that listener's
 * custom rendering is tried first. The renderer's default renderItem runs only when the custom
 * rendering returns false or throws, and an exception from renderItem is also reported.
 */
package com.sankuai.sailor.feedslot.core.host.flexbox;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.api.list.DynamicLayoutItem;
import com.sankuai.sailor.ad.container.homepage.AdPouchRenderDecorator;
import com.sankuai.sailor.ad.container.homepage.AdRenderReporter;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.feedslot.api.FeedSlotListener;
import com.sankuai.sailor.feedslot.api.FeedSlotOptions;
import com.sankuai.sailor.flash.dynamic.DynamicItemRenderer;

/**
 * 统一的 FlexBox 渲染宿主（基础版）。
 *
 * <p>负责：
 * <ol>
 *   <li>从 {@link DynamicItemRenderer} 取得一个 Flexbox {@link DynamicLayoutItem}（失败时通过 reporter 上报并结束）</li>
 *   <li>若 options 提供了监听器则优先走 {@link AdPouchRenderDecorator} 的自定义渲染（透传 reporter）</li>
 *   <li>否则走 {@link DynamicItemRenderer#renderItem} 默认渲染</li>
 * </ol>
 */
public final class FlexboxHost {

    @NonNull
    public final DynamicItemRenderer facade;

    /**
     * A Builder whose facade was never set fails here, so every built host has a renderer.
     */
    public FlexboxHost(@NonNull Builder builder) {
        DynamicItemRenderer builderFacade = builder.facade;
        if (builderFacade == null) {
            throw new IllegalArgumentException("dynamicLayoutFacade is required");
        }
        this.facade = builderFacade;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 将 slotItem 渲染进 container，渲染失败通过 {@code reporter} 回传给宿主。
     */
    public void render(@NonNull FrameLayout container,
                       @NonNull FeedSlotItem slotItem,
                       @NonNull FeedSlotOptions options,
                       int position,
                       @Nullable AdRenderReporter reporter) {
        DynamicItemRenderer currentFacade = this.facade;
        FeedSlotListener callbackRef = options.getListener();

        DynamicLayoutItem layoutItem;
        try {
            // Nothing is drawn without a layout item, so a throw here ends the call after the
            // optional report.
            layoutItem = currentFacade.acquireItem(slotItem, position);
        } catch (Throwable t) {
            if (reporter != null) {
                reporter.reportRenderFail("acquireItem failed: " + t.getMessage());
            }
            return;
        }

        boolean done = false;
        if (callbackRef != null) {
            try {
                // The listener is cast to AdPouchRenderDecorator. A listener of any other type
                // throws ClassCastException here, which the catch below turns into the default
                // rendering.
                done = ((com.sankuai.sailor.ad.container.homepage.AdPouchRenderDecorator) callbackRef)
                        .renderInto(container, layoutItem, slotItem, reporter);
            } catch (Throwable ignore) {
                // Exceptions from the custom path are not reported; they only send control to the
                // default rendering.
                done = false;
            }
        }
        if (!done) {
            try {
                // The reporter is passed on, so the renderer can report its own failures as well
                // as the ones caught below.
                currentFacade.renderItem(container, layoutItem, slotItem, position, reporter);
            } catch (Throwable t) {
                if (reporter != null) {
                    reporter.reportRenderFail("render failed: " + t.getMessage());
                }
            }
        }
    }

    public static final class Builder {
        @Nullable
        public DynamicItemRenderer facade;

        @NonNull
        public void setFacade(@NonNull DynamicItemRenderer facade) {
            this.facade = facade;
        }

        @NonNull
        public FlexboxHost build() {
            return new FlexboxHost(this);
        }
    }
}
