/*
 * Base RecyclerView holder for list cards that also serves as each card's LifecycleOwner, with the
 * lifecycle driven by the list's calls. The constructor leaves it CREATED. bindCardData stores the
 * data, builds a ViewHolderRegistrar from the data's extras, moves to RESUMED and registers the
 * layout listener. detach returns to CREATED, removes the listener and unbinds. release moves to
 * DESTROYED and clears collaborators. While registered, the layout listener feeds the item's
 * height and margins to the height recorder and notifies the card delegate on every layout pass.
 * Collaborators are set from outside through public fields or setters, and error reports are
 * tagged by the delegate's category.
 */
package com.sankuai.sailor.flash.list.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.dynamiclayout.api.ExecuteException;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.sankuai.sailor.flash.FlashBaseListFragment;
import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.FlashAdapter;
import com.sankuai.sailor.flash.list.ItemHeightRecorder;
import com.sankuai.sailor.flash.list.card.CardDelegate;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.sticky.StickyViewManager;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;

/**
 * Flash列表ViewHolder基类，同时作为卡片的LifecycleOwner
 */
public abstract class FlashBaseViewHolder extends RecyclerView.ViewHolder implements LifecycleOwner {

    /**
     * Created with this holder as owner and handed out by getLifecycle. Its state is CREATED after
     * the constructor and detach, RESUMED after bindCardData, and DESTROYED after release.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    @Nullable
    public FlashData cardData;
    @NonNull
    public final CardDelegate<? extends FlashBaseViewHolder> cardDelegate;

    /**
     * release nulls these four references, while stickyHelper and flashRenderer are left as they
     * are.
     */
    public K3HomeDependencies homeHelper;
    public IDynamicReporter dynamicReporter;
    public FlashBaseListFragment listFragment;
    public StickyViewManager stickyHelper;
    public ItemHeightRecorder exposureTracker;

    /**
     * bindCardData rebuilds this only when the data is non-null, so a null bind keeps the instance
     * from the previous card.
     */
    @Nullable
    public ViewHolderRegistrar flashRenderer;

    public FlashBaseViewHolder(@NonNull View itemView, @NonNull CardDelegate<? extends FlashBaseViewHolder> cardDelegate) {
        super(itemView);
        // LifecycleRegistry starts at INITIALIZED; moving to CREATED here lets observers see a
        // created owner before any data is bound.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        this.cardDelegate = cardDelegate;
    }

    /**
     * Runs on every global layout of the view tree while registered. With a tracker and a valid
     * position, for example position 5, height 300 and margins 8 and 12, it calls
     * updateItemHeight(5, 300, 8, 12, cardType). The delegate callback at the end runs in every
     * case.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        if (exposureTracker != null) {
            // getAdapterPosition returns -1 (NO_POSITION) when the holder has no current adapter
            // position, such as after removal, and that case is not recorded.
            if (getAdapterPosition() >= 0) {
                int topMargin = 0;
                int bottomMargin = 0;
                // Layout params without margins report 0 for both.
                if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    topMargin = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin;
                    bottomMargin = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).bottomMargin;
                }
                exposureTracker.updateItemHeight(getAdapterPosition(), itemView.getHeight(), topMargin, bottomMargin,getCardDelegate().getCardType());
            }
        }
        getCardDelegate().onPositionChanged(this, itemView.getHeight());
    };

    /**
     * True for FlashDLViewHolder and its subclasses; subclasses may override it, as
     * NativeStickyViewHolder does.
     */
    public boolean isDynamicLayout() {
        return this instanceof FlashDLViewHolder;
    }

    /**
     * The data and registrar are set before the lifecycle goes RESUMED, so observers reacting to
     * the resume can already read them.
     */
    public final void bindCardData(@Nullable FlashData cardData) {
        this.cardData = cardData;
        if (cardData != null) {
            flashRenderer = new ViewHolderRegistrar(cardData.getExtras(), this);
        }
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        // Removed again in detach.
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Replaces any earlier manager; the factory methods call it after the card view has been
     * placed inside its wrapper.
     */
    public final void attachStickyHelper(@NonNull ViewGroup parent, @NonNull View contentView) {
        stickyHelper = new StickyViewManager(parent, contentView);
    }

    /**
     * The steps run in this order: lifecycle to DESTROYED, delegate onExpose, clearing of the four
     * collaborators, then the onRecycle hook. A subclass's onRecycle therefore sees those
     * references already null.
     */
    public final void release() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        cardDelegate.onExpose(this);

        homeHelper = null;
        exposureTracker = null;
        listFragment = null;
        dynamicReporter = null;

        onRecycle();
    }

    public void onRecycle() {
        //空实现，等待子类来实现
    }

    /**
     * Removes this holder from the data's extras before dropping the data. FlashDLViewHolder
     * overrides this and calls it first.
     */
    public void unbindCard() {
        if (cardData != null) {
            cardData.getExtras().unbind(this);
        }
        cardData = null;
    }

    /**
     * unbindCard is overridable, so a subclass's extra cleanup also runs here.
     */
    public final void detach() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        unbindCard();
    }

    @NonNull
    public final CardDelegate<? extends FlashBaseViewHolder> getCardDelegate() {
        return cardDelegate;
    }

    @Nullable
    public final ViewHolderRegistrar getRenderer() {
        return flashRenderer;
    }

    /**
     * 上报卡片错误详情
     */
    public final void reportEvent(String errorCode) {
        reportEventWithParams(errorCode, null);
    }

    /**
     * 上报卡片错误详情
     */
    public final void reportEventWithParams(String errorCode, ExecuteException e) {
        // The category comes from the delegate. An unrecognised category reports empty strings for
        // category, type and id. DaltaVo reports a fixed type only when MP data is present, and
        // its id stays empty.
        String contentType = "";
        String contentId = "";
        String category = "";

        if ("native".equals(cardDelegate.getCategory())) {
            category = "Native";
            contentType = cardDelegate.getCardType();
        } else if ("mach_pro".equals(cardDelegate.getCategory())) {
            category = "DaltaVo";
            if(cardData != null && cardData.getDaltaVoData() != null) {
                        contentType = "mach_pro_sailor_c_home_operation_header";
            }
        } else if ("dynamic_layout".equals(cardDelegate.getCategory())) {
            category = "Flexbox";
            if(cardData != null && cardData.getDynamicLayoutData() != null) {
                        contentType = cardData.getDynamicLayoutData().cardName;
                        contentId = cardData.getDynamicLayoutData().cardId;
            }
        }
        // The report is sent in every case, even when all three strings are empty.
        HomePageMonitor.reportPuzzleItemErrorDetail(category, contentType, contentId, errorCode, e);
    }

    @Override
    @NonNull
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public final IDynamicReporter getDynamicReporter() {
        return dynamicReporter;
    }

    public final void setDynamicReporter(IDynamicReporter reporter) {
        dynamicReporter = reporter;
    }

    @Nullable
    public final FlashData getCardData() {
        return cardData;
    }

    public final K3HomeDependencies getHomeHelper() {
        return homeHelper;
    }

    public final void setHomeHelper(K3HomeDependencies homeHelper) {
        this.homeHelper = homeHelper;
    }

    public final void setExposureTracker(ItemHeightRecorder exposureTracker) {
        this.exposureTracker = exposureTracker;
    }

    /**
     * Returns the fragment as a FlashAdapter.CardBinder; it is null before it is set and after
     * release.
     */
    public final FlashAdapter.CardBinder<FlashBaseViewHolder> getListFragment() {
        return listFragment;
    }

    public final void setListFragment(FlashBaseListFragment listFragment) {
        this.listFragment = listFragment;
    }

    public final StickyViewManager getStickyHelper() {
        return stickyHelper;
    }
}
