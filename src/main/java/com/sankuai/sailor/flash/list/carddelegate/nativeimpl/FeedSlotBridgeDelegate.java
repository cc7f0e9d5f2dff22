/*
 * Hosts a FeedSlot SDK view inside a list card and reports shows, hides and page states to the
 * SDK. createView returns either the SDK view, tagged as such, or an empty FrameLayout
 * placeholder. onRenderComponent then binds the card's slot item to that view, or to a child it
 * creates and caches in the placeholder, keyed by action URL or slot ID. View tags on the item
 * view carry the cached child, its key and a visible flag: reportAppear sets the flag after a show
 * of at least 20% area and reportDisappear clears it after a hide. The static visibleIds set
 * collects shown ids across all instances until a refresh or destroy page state clears it.
 */
package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.text.android.v;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.feedslot.api.FeedSlotLayout;
import com.sankuai.sailor.feedslot.api.PageState;
import com.sankuai.sailor.feedslot.core.FeedSlotManager;
import com.sankuai.sailor.flash.feedslot.FeedSlotIdUtils;
import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.card.PageStateListener;
import com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;

import java.util.HashMap;
import java.util.Set;

/**
 * FeedSlotBridgeDelegate：将 FeedSlot SDK 提供的 view 挂到列表卡片上，
 * 并向 SDK 通知曝光、隐藏和页面状态变化。
 */
public final class FeedSlotBridgeDelegate extends PuzzleCardDelegate
        implements PageStateListener {

    private static final String TAG = "FeedSlotBridgeDelegate";

    // View tag 键
    private static final int KEY_FEED_SLOT_BRIDGE_VIEW = 1621327027;
    /**
     * Key for the SDK child view held inside the placeholder FrameLayout.
     */
    private static final int KEY_FEED_SLOT_BRIDGE_VIEW_CHILD = -248754077;
    /**
     * Key for the stored slot key of the cached child; a different key on the next render makes
     * onRenderComponent build a new child.
     */
    private static final int KEY_FEED_SLOT_BRIDGE_SLOT_ID = 961796321;
    /**
     * Key for a Boolean on the item view that is true between a reported show and the next hide,
     * keeping shows and hides from repeating.
     */
    private static final int KEY_FEED_SLOT_BRIDGE_VISIBLE = 1710772300;

    /**
     * Passed to the SDK when creating a view and used to build the card type; the no-argument
     * constructor leaves it null.
     */
    @Nullable
    public final String componentId;

    /**
     * Ids shown since the last clear, shared by every instance; only reportAppear adds to it
     * through buildExposureInfo, and onPageState clears it on refresh or destroy.
     */
    public static final Set<String> visibleIds = androidx.activity.a_2.b();

    public FeedSlotBridgeDelegate() {
        this(null);
    }

    public FeedSlotBridgeDelegate(@Nullable String componentId) {
        this.componentId = componentId;
    }

    /**
     * Builds a dimension map of reason, componentId and renderType, passes it with dataId and
     * position to v.e, then reports it as host_delegate_failure.
     */
    public static void reportFailure(int position, @NonNull String reason, @Nullable String componentId,
                                     @Nullable String renderType, @Nullable String dataId) {
        HashMap dimension = androidx.concurrent.futures.a_2.a("reason", reason, "componentId", componentId);
        dimension.put("renderType", renderType);

        v.e(position, "dataId", dataId, "position", dimension);
        HomePageMonitor.reportFeedSlotHostEvent("host_delegate_failure", dimension);
    }

    public static void clearVisibleIds() {
        visibleIds.clear();
    }

    @NonNull
    @Override
    public String getCardType() {
        return FeedSlotIdUtils.buildSlotId(componentId);
    }

    @NonNull
    @Override
    public String getCategory() {
        return "native";
    }

    @Override
    public View createView(@NonNull ViewGroup parent, K3HomeDependencies dependencies) {
        // When the SDK returns a view for componentId it becomes the item view itself and is
        // tagged, which makes onRenderComponent, unbindView and getContentView use it directly.
        View sdkView = FeedSlotManager.getInstance().createViewForKey(parent, this.componentId);
        if (sdkView != null) {
            sdkView.setTag(KEY_FEED_SLOT_BRIDGE_VIEW, true);
            return sdkView;
        }
        // 先占位，实际的 view 在 onRenderComponent 中添加
        FrameLayout placeholder = new FrameLayout(parent.getContext());
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        placeholder.setLayoutParams(layoutParams);
        return placeholder;
    }

    @Override
    public void onHolderRecycled(FlashBaseViewHolder holder) {
        FlashNativeViewHolder nativeHolder = (FlashNativeViewHolder) holder;
        // Recycling unbinds without notifying a hide; unbindView clears the visible flag for the
        // tagged and placeholder cases.
        unbindView(nativeHolder.itemView);
    }

    @Override
    public void onHolderDestroyed(FlashBaseViewHolder holder) {
        FlashNativeViewHolder nativeHolder = (FlashNativeViewHolder) holder;
        // Release, end of display and reset all report a hide. reportDisappear acts only after a
        // show was recorded, so repeated calls send a single hide.
        reportDisappear(nativeHolder);
        super.onHolderDestroyed(nativeHolder);
    }

    @Override
    public void onHolderAttached(FlashBaseViewHolder holder) {
        FlashNativeViewHolder nativeHolder = (FlashNativeViewHolder) holder;
        // A show is sent on attach only if at least 20% of the item is on screen; otherwise
        // nothing is sent until a later call such as onRelease.
        reportAppear(nativeHolder);
    }

    @Override
    public void onHolderDetached(FlashBaseViewHolder holder) {
        FlashNativeViewHolder nativeHolder = (FlashNativeViewHolder) holder;
        reportDisappear(nativeHolder);
    }

    @Override
    public void onReset(@NonNull FlashBaseViewHolder holder) {
        FlashNativeViewHolder nativeHolder = (FlashNativeViewHolder) holder;
        // Reset reports a hide the same way as detach.
        reportDisappear(nativeHolder);
    }

    @Override
    public void onRelease(@NonNull FlashBaseViewHolder holder) {
        FlashNativeViewHolder nativeHolder = (FlashNativeViewHolder) holder;
        // Release sends a show through the same visibility check as attach.
        reportAppear(nativeHolder);
    }

    @Override
    public void onPageState(@NonNull FlashBaseViewHolder holder, @NonNull PageState pageState) {
        FlashNativeViewHolder nativeHolder = (FlashNativeViewHolder) holder;
        View itemView = nativeHolder.itemView;
        if (itemView == null) {
            return;
        }
        View target = getContentView(itemView);
        if (target == null) {
            return;
        }
        // Built with shouldSetVisible false, so a page state change never adds to visibleIds.
        FeedSlotLayout layout = buildExposureInfo(nativeHolder.getAdapterPosition(), getDataId(nativeHolder), itemView, false);
        // The state goes to the content view, while the layout is measured on the item view.
        FeedSlotManager.getInstance().notifyStateChanged(target, pageState, layout);
        if (pageState == PageState.REFRESH || pageState == PageState.DESTROY) {
            // 刷新或销毁时，清除已曝光记录并重置可见标记
            clearVisibleIds();
            itemView.setTag(KEY_FEED_SLOT_BRIDGE_VISIBLE, false);
        }
    }

    @Override
    public void onRenderComponent(@NonNull FlashBaseViewHolder holder, @Nullable Component parsedComponent, HashMap cardData, ViewHolderRegistrar registrar, int position) {
        View view;
        FrameLayout container;
        View oldView;
        FlashNativeViewHolder nativeHolder = (FlashNativeViewHolder) holder;
        // Nothing is bound or reported without a parsed component.
        if (parsedComponent == null) {
            return;
        }
        FlashData flashData = nativeHolder.getCardData();
        FeedSlotItem slotInfo = null;
        if (flashData != null) {
            slotInfo = flashData.getFeedSlotInfo();
        }
        FeedSlotItem slotItem = slotInfo;
        // Missing slot data first clears any previously bound view, so a reused holder does not
        // keep another item's slot, then logs and reports slot_data_missing.
        if (slotItem == null) {
            unbindView(nativeHolder.itemView);
            TunnelLogger.logWithTagRaw(TAG, "FeedSlotData missing, componentId=" + parsedComponent.componentId);
            reportFailure(position, "slot_data_missing", parsedComponent.componentId, null, parsedComponent.dataId);
            return;
        }
        View itemView = nativeHolder.itemView;
        // The item view is the SDK view from createView and is bound in place.
        if (Boolean.TRUE.equals(itemView.getTag(KEY_FEED_SLOT_BRIDGE_VIEW))) {
            view = itemView;
        } else if (itemView instanceof FrameLayout) {
            container = (FrameLayout) itemView;
            // The reuse key is the action URL, or the slot ID as text when the URL is empty; an
            // empty URL with slot ID 12 gives "12".
            String slotId = TextUtils.isEmpty(slotItem.getActionUrl()) ? String.valueOf(slotItem.getSlotId()) : slotItem.getActionUrl();
            View cachedChild = (View) container.getTag(KEY_FEED_SLOT_BRIDGE_VIEW_CHILD);
            Object oldSlotId = container.getTag(KEY_FEED_SLOT_BRIDGE_SLOT_ID);
            // The cached child is reused only when its stored key matches; otherwise the container
            // is unbound and emptied before the SDK creates a new child.
            if (cachedChild != null && slotId.equals(oldSlotId)) {
                oldView = cachedChild;
            } else {
                oldView = null;
            }
            if (oldView == null) {
                unbindView(container);
                oldView = FeedSlotManager.getInstance().createView(slotItem.getActionUrl(), slotItem.getSlotId(), container);
            }
            if (oldView != null) {
                // Read before the tags change; after unbindView it is null, so a newly created
                // child always differs from it and resets the visible flag, letting the next
                // attach report a show for the new child.
                View existingChild = (View) container.getTag(KEY_FEED_SLOT_BRIDGE_VIEW_CHILD);
                // Added only when not already in this container, so a reused child is not added
                // twice.
                if (oldView.getParent() != container) {
                    container.addView(oldView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                }
                container.setTag(KEY_FEED_SLOT_BRIDGE_VIEW_CHILD, oldView);
                container.setTag(KEY_FEED_SLOT_BRIDGE_SLOT_ID, slotId);
                if (existingChild != oldView) {
                    container.setTag(KEY_FEED_SLOT_BRIDGE_VISIBLE, false);
                }
            }
            view = oldView;
        } else {
            // Any other item view is bound directly.
            view = itemView;
        }
        // Only the placeholder branch can leave view null, when the SDK creates no child; this is
        // logged and reported as dispatch_miss.
        if (view == null) {
            TunnelLogger.logWithTagRaw(TAG, "dispatch miss, renderType=" + slotItem.getActionUrl() + ", componentId=" + slotItem.getSlotId());
            reportFailure(position, "dispatch_miss", slotItem.getSlotId(), slotItem.getActionUrl(), parsedComponent.dataId);
            return;
        }
        // The SDK binds the item to the chosen view before the card render runs.
        FeedSlotManager.getInstance().bindItem(view, slotItem, position);
        render(nativeHolder, position);
    }

    /**
     * Mirrors the three branches of onRenderComponent: a tagged SDK view is unbound in place; a
     * placeholder unbinds its cached child, removes all children and clears its tags; any other
     * view is unbound directly. The first two also clear the visible flag.
     */
    public static void unbindView(@NonNull View view) {
        if (Boolean.TRUE.equals(view.getTag(KEY_FEED_SLOT_BRIDGE_VIEW))) {
            FeedSlotManager.getInstance().unbindView(view);
            view.setTag(KEY_FEED_SLOT_BRIDGE_VISIBLE, false);
            return;
        }
        if (view instanceof FrameLayout) {
            FrameLayout container = (FrameLayout) view;
            View oldView = (View) container.getTag(KEY_FEED_SLOT_BRIDGE_VIEW_CHILD);
            if (oldView != null) {
                FeedSlotManager.getInstance().unbindView(oldView);
            }
            container.removeAllViews();
            container.setTag(KEY_FEED_SLOT_BRIDGE_VIEW_CHILD, null);
            container.setTag(KEY_FEED_SLOT_BRIDGE_SLOT_ID, null);
            container.setTag(KEY_FEED_SLOT_BRIDGE_VISIBLE, false);
            return;
        }
        FeedSlotManager.getInstance().unbindView(view);
    }

    @Nullable
    public static View getContentView(@NonNull View itemView) {
        Object bridgeViewTag = itemView.getTag(KEY_FEED_SLOT_BRIDGE_VIEW);
        if (Boolean.TRUE.equals(bridgeViewTag)) {
            return itemView;
        }
        // For a placeholder this is the cached child, which is null when nothing is attached, so
        // callers then skip the SDK call.
        if (itemView instanceof FrameLayout) {
            return (View) itemView.getTag(KEY_FEED_SLOT_BRIDGE_VIEW_CHILD);
        }
        return itemView;
    }

    @Nullable
    public static String getDataId(@NonNull FlashNativeViewHolder holder) {
        FlashData cardData = holder.getCardData();
        // A dataId is returned only when the card's business data is a Component; otherwise
        // exposure falls back to the position.
        if (cardData != null && (cardData.getBusinessData() instanceof Component)) {
            return ((Component) cardData.getBusinessData()).dataId;
        }
        return null;
    }

    @NonNull
    public static FeedSlotLayout buildExposureInfo(int position, @Nullable String dataId, @NonNull View view, boolean shouldSetVisible) {
        // A null or empty dataId at position 7 records "7" in visibleIds.
        String id = TextUtils.isEmpty(dataId) ? String.valueOf(position) : dataId;
        if (shouldSetVisible) {
            visibleIds.add(id);
        }
        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        // A negative adapter position, such as -1 for a holder no longer in the adapter, is
        // clamped to 0.
        FeedSlotLayout.FeedSlotLayoutBuilder builder = FeedSlotLayout.builder(Math.max(position, 0));
        System.currentTimeMillis();
        // The item view's on-screen visible rect becomes the layout's padding, and margins are
        // cleared.
        builder.setPadding(visibleRect);
        builder.clearMargin();
        return builder.build();
    }

    public static void reportDisappear(@NonNull FlashNativeViewHolder holder) {
        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        if (!Boolean.TRUE.equals(itemView.getTag(KEY_FEED_SLOT_BRIDGE_VISIBLE))) {
            return;
        }
        View target = getContentView(itemView);
        // The flag is cleared only after notifyHide, so a hide skipped for a null content view
        // leaves the flag set for a later call.
        if (target == null) {
            return;
        }
        FeedSlotLayout layout = buildExposureInfo(holder.getAdapterPosition(), getDataId(holder), itemView, false);
        FeedSlotManager.getInstance().notifyHide(target, layout);
        itemView.setTag(KEY_FEED_SLOT_BRIDGE_VISIBLE, false);
    }

    public static void reportAppear(@NonNull FlashNativeViewHolder holder) {
        View target;
        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        // An item already marked visible is not shown again until a hide, unbind or page refresh
        // clears the flag.
        if (Boolean.TRUE.equals(itemView.getTag(KEY_FEED_SLOT_BRIDGE_VISIBLE))) {
            return;
        }
        View holderView = holder.itemView;
        Rect visibleRect = new Rect();
        // An item with no part on screen sends nothing.
        if (!holderView.getGlobalVisibleRect(visibleRect)) {
            return;
        }
        float visibleW = Math.max(0, visibleRect.width());
        float visibleH = Math.max(0, visibleRect.height());
        // Sizes are floored at 1 so an unmeasured view does not divide by zero.
        float totalW = Math.max(1, holderView.getWidth());
        float totalH = Math.max(1, holderView.getHeight());
        // A 1080x400 item with 1080x60 on screen gives 0.15, below the cut; with 1080x100 on
        // screen it gives 0.25 and a show is sent.
        float visiblePercent = (visibleW * visibleH) / (totalW * totalH);
        // 可见面积不少于 20% 才算曝光
        if (visiblePercent < 0.2f || (target = getContentView(itemView)) == null) {
            return;
        }
        FeedSlotLayout layout = buildExposureInfo(holder.getAdapterPosition(), getDataId(holder), itemView, true);
        FeedSlotManager.getInstance().notifyShow(target, layout);
        // The flag is set only after notifyShow, so a skipped show leaves the item eligible on the
        // next call.
        itemView.setTag(KEY_FEED_SLOT_BRIDGE_VISIBLE, true);
    }
}
