/*
 * RecyclerView adapter for the flash card list. Item count, view types and cards come from
 * FlashDataStore; view types map back to card keys there. CardManager creates and binds holders.
 * Each holder is wired to the page model, reporter, exposure tracker and fragment, and is tracked
 * weakly so destroy can release it. updateCallback forwards list diffs to the notify methods and
 * also evicts sticky-header views of replaced or removed cards. Delegates that implement
 * PageStateListener also get page-state and view-lifecycle callbacks.
 */
package com.sankuai.sailor.flash.list;

import android.text.TextUtils;
import android.util.Range;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.graphics.colorspace.m;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.dynamiclayout.config.FlashConfigListener;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.sankuai.sailor.feedslot.api.PageState;
import com.sankuai.sailor.flash.FlashBaseListFragment;
import com.sankuai.sailor.flash.dynamic.DynamicListController;
import com.sankuai.sailor.flash.list.card.CardDelegate;
import com.sankuai.sailor.flash.list.card.CardFactory;
import com.sankuai.sailor.flash.list.card.CardManager;
import com.sankuai.sailor.flash.list.card.PageStateListener;
import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.FeedSlotBridgeDelegate;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataKey;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.list.payloads.DefaultPayload;
import com.sankuai.sailor.flash.list.payloads.ListPayload;
import com.sankuai.sailor.flash.list.sticky.StickyViewCache;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class FlashAdapter extends RecyclerView.Adapter {

    /**
     * Contract for binding a holder of type V at a card index with a CardRenderResult.
     */
    public interface CardBinder<V extends FlashBaseViewHolder> {
        void bindCard(V holder, int cardIndex, CardRenderResult renderResult);
    }

    /**
     * Turns a DiffUtil result, the old card list and change info into a Completable that finishes
     * when the diff has been applied.
     */
    public interface FlashDiffer {
        rx.Completable diff(DiffUtil.DiffResult result, ArrayList<FlashData> oldList, FlashDataStore.ChangeInfoHolder changeInfoHolder);
    }

    /**
     * Single source for counts, view types and bound cards; created by the constructor and never
     * replaced.
     */
    public final FlashDataStore dataSource;

    /**
     * Given to every created holder as its exposure tracker.
     */
    public final ItemHeightRecorder holderListener = new ItemHeightRecorder();
    @Nullable
    public m cardManager;
    /**
     * Starts as a FlashConfigListener and can be swapped with setDynamicConfig.
     */
    public FlashDiffer dynamicConfig = new FlashConfigListener();
    /** Every holder created, held weakly, so that destroy() can release them. */
    public final Set<FlashBaseViewHolder> createdHolders = Collections.newSetFromMap(new WeakHashMap<FlashBaseViewHolder, Boolean>());
    /**
     * Shared with CardManager and with updateCallback, which evicts wrappers of cards that leave
     * or change.
     */
    public final StickyViewCache stickyHeaders = new StickyViewCache();
    public @Nullable DynamicListController dynamicManager;
    public IDynamicReporter reporter;
    public FlashBaseListFragment fragment;
    public K3HomeDependencies pageModel;
    public final FlashListView listView;
    public rx.Subscription subscriptions;
    public final CardManager cardDelegate;
    /**
     * Adds sticky-header cleanup after the usual notify calls; both overrides stop early when the
     * store has no display list.
     */
    public final FlashListUpdateCallback updateCallback = new FlashListUpdateCallback(this) {
        @Override
        public final void onChanged(int p, int c, Object r) {
            super.onChanged(p, c, r);

            final FlashAdapter adapter = FlashAdapter.this;
            List<FlashData> displayList = adapter.dataSource.getDisplayList();
            if (displayList == null) {
                return;
            }
            final StickyViewCache cache = adapter.stickyHeaders;
            // For each changed position, the entry from getDisplayList() is compared with
            // getVisibleCard at the same index. Example: position 3 held id "a" and now holds "b",
            // so the sticky view of "a" is marked. Equal ids, or a null on either side, mark
            // nothing.
            for (int i = p; i < p + c; i++) {
                FlashData next = adapter.dataSource.getVisibleCard(i);
                // Positions outside the display list give null, so such changes never mark
                // anything.
                FlashData current = (i < 0 || i >= displayList.size()) ?
                        null : displayList.get(i);
                // 同一位置的卡片 ID 发生变化时，标记旧卡片的吸顶视图待移除
                if (current != null && next != null && !TextUtils.equals(current.getId(), next.getId())) {
                    cache.markRemoved(current.getId());
                }
            }
            // Marked wrappers are removed after the loop, in one pass for the whole changed range.
            cache.removeMarkedWrappers();
        }

        @Override
        public final void onRemoved(int p, int c) {
            super.onRemoved(p, c);

            final FlashAdapter adapter = FlashAdapter.this;
            List<FlashData> displayList = adapter.dataSource.getDisplayList();
            if (displayList == null) {
                return;
            }
            final StickyViewCache cache = adapter.stickyHeaders;
            // Marks the display-list ids at p to p+c-1; indices outside the list are skipped.
            for (int i = p; i < p + c; i++) {
                if (i >= 0 && i < displayList.size()) {
                    adapter.stickyHeaders.markRemoved(displayList.get(i).getId());
                }
            }
            cache.removeMarkedWrappers();
        }
    };

    public FlashAdapter(FlashListView parent, CardFactory cardFactory) {
        final FlashListView listView = parent;
        this.listView = listView;

        // The store's DiffRenderListener receives this adapter and the list view, so data updates
        // reach the screen through them.
        this.dataSource = new FlashDataStore();
        this.dataSource.setUpdateListener(new DiffRenderListener(this, listView));
        // CardManager shares the same sticky cache and data store as this adapter.
        this.cardDelegate = new CardManager(cardFactory, this.stickyHeaders, this.dataSource);
    }

    public final void destroy() {
        // Page state goes out first, while the attached holders still have their delegates. The
        // set is then copied and cleared before releasing, so the loop does not iterate the weak
        // set while it changes.
        notifyPageState(PageState.DESTROY);
        ArrayList<FlashBaseViewHolder> holders = new ArrayList<>(createdHolders);
        createdHolders.clear();
        for (FlashBaseViewHolder holder : holders) {
            holder.release();
        }
        DynamicListController dynamicListController = this.dynamicManager;
        if (dynamicListController != null) {
            dynamicListController.clearCardDelegates();
        }
    }

    // 处理所有屏幕上卡片状态回调
    public final void notifyPageState(@NonNull PageState state) {
        FlashListView listView = this.listView;
        // Only holders currently attached as children of the list are notified; off-screen and
        // recycled holders get nothing.
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder childViewHolder = listView.getChildViewHolder(listView.getChildAt(i));
            if (childViewHolder instanceof FlashBaseViewHolder) {
                FlashBaseViewHolder flashBaseViewHolder = (FlashBaseViewHolder) childViewHolder;
                CardDelegate cardDelegate = flashBaseViewHolder.getCardDelegate();
                if (cardDelegate instanceof PageStateListener) {
                    ((PageStateListener) cardDelegate).onPageState(flashBaseViewHolder, state);
                }
            }
        }
        // 刷新或销毁时清空可见 ID 缓存
        if (state == PageState.REFRESH || state == PageState.DESTROY) {
            // The visible-id cache is static in FeedSlotBridgeDelegate, so it is cleared once per
            // refresh or destroy, not per card.
            FeedSlotBridgeDelegate.clearVisibleIds();
        }
    }

    public final FlashDataStore getDataSource() {
        return this.dataSource;
    }

    public final ItemHeightRecorder getHolderListener() {
        return this.holderListener;
    }

    public final StickyViewCache getStickyHelper() {
        return this.stickyHeaders;
    }

    @Override
    public final int getItemCount() {
        return this.dataSource.getVisibleCount();
    }

    @Override
    public final int getItemViewType(int position) {
        FlashDataStore dataStore = this.dataSource;
        FlashData visibleCard = dataStore.getVisibleCard(position);
        // No card at this position yields -1 as the view type.
        if (visibleCard == null) {
            return -1;
        }
        // The view type is the store's index for the (type, subType, category) key;
        // onCreateViewHolder turns it back into the key with getCardKey.
        return dataStore.indexOfKey(visibleCard.getType(), visibleCard.getSubType(), visibleCard.getCardCategory());
    }

    public final void setDynamicManager(@Nullable DynamicListController dynamicListController) {
        this.dynamicManager = dynamicListController;
        this.cardDelegate.setDynamicContext(dynamicListController);
        this.updateCallback.getClass();
    }

    public final void setPageModel(K3HomeDependencies k3HomeDependencies) {
        this.pageModel = k3HomeDependencies;
    }

    public final void setReporter(IDynamicReporter iDynamicReporter) {
        this.reporter = iDynamicReporter;
    }

    public final void setFragment(FlashBaseListFragment flashBaseListFragment) {
        this.fragment = flashBaseListFragment;
    }

    public final void setCardManager(m mVar) {
        this.cardManager = mVar;
    }

    public final void setDynamicConfig(FlashDiffer differ) {
        this.dynamicConfig = differ;
    }

    /**
     * Asks the dynamic list engine to prefetch, then rebinds the inclusive range with
     * DefaultPayload. Example: lower 2 and upper 5 notify 4 items starting at 2. Nothing is
     * notified when either bound is negative or upper is not below the visible count.
     */
    public final void refreshRange(Range<Integer> range) {
        DynamicListController dynamicListController = this.dynamicManager;
        if (dynamicListController != null) {
            dynamicListController.getListEngine().prefetchAfterVisible();
        }

        if (range.getLower().intValue() >= 0 && range.getUpper().intValue() >= 0 && range.getUpper().intValue() < this.dataSource.getVisibleCount()) {
            notifyItemRangeChanged(range.getLower().intValue(), (range.getUpper().intValue() - range.getLower().intValue()) + 1, DefaultPayload.INSTANCE);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int index) {
        FlashBaseViewHolder h = (FlashBaseViewHolder) holder;
        FlashData card = this.dataSource.getVisibleCard(index);
        // A full bind passes an empty payload list to CardManager.
        this.cardDelegate.bindData(h, card, index, new ArrayList<>());
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reverses getItemViewType; only the type and category reach the delegate factory.
        FlashDataKey key = this.dataSource.getCardKey(viewType);
        K3HomeDependencies pageModel = this.pageModel;
        String str = key.type;
        String cardCategory = key.cardCategory;
        FlashBaseViewHolder holder = this.cardDelegate.createViewHolder(parent, pageModel, str, cardCategory);
        holder.setHomeHelper(this.pageModel);
        holder.setDynamicReporter(this.reporter);
        holder.setExposureTracker(this.holderListener);
        holder.setListFragment(this.fragment);
        // Registered weakly, so holders that are gone drop out of the set without blocking
        // collection.
        createdHolders.add(holder);
        return holder;
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        FlashBaseViewHolder item = (FlashBaseViewHolder) holder;
        super.onViewAttachedToWindow(item);
        CardDelegate cardDelegate = item.getCardDelegate();
        cardDelegate.onAttach(item);
        if (cardDelegate instanceof PageStateListener) {
            ((PageStateListener) cardDelegate).onRelease(item);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        FlashBaseViewHolder item = (FlashBaseViewHolder) holder;
        super.onViewDetachedFromWindow(item);
        CardDelegate cardDelegate = item.getCardDelegate();
        if (cardDelegate instanceof PageStateListener) {
            ((PageStateListener) cardDelegate).onReset(item);
        }
        cardDelegate.onRecycle(item);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        FlashBaseViewHolder item = (FlashBaseViewHolder) holder;
        super.onViewRecycled(item);
        CardDelegate cardDelegate = item.getCardDelegate();
        if (cardDelegate instanceof PageStateListener) {
            ((PageStateListener) cardDelegate).onReset(item);
        }
        cardDelegate.onDetach(item);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int index, @NonNull List payloads) {
        FlashBaseViewHolder flashBaseViewHolder = (FlashBaseViewHolder) holder;

        // 剔除非列表 payload
        ArrayList<ListPayload> listPayloads = new ArrayList<>();
        // RecyclerView calls this overload; only ListPayload entries are kept, so other payloads
        // and an empty list both reach CardManager as an empty list.
        for (Object payload : payloads) {
            if (payload instanceof ListPayload) {
                listPayloads.add((ListPayload) payload);
            }
        }

        FlashData data = this.dataSource.getVisibleCard(index);
        // Stamps the card with the bind time on every bind, including partial ones.
        data.createdAt = System.currentTimeMillis();
        this.cardDelegate.bindData(flashBaseViewHolder, data, index, listPayloads);
    }
}
