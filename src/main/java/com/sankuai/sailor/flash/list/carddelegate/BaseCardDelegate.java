/*
 * Turns the list's untyped ViewHolder lifecycle callbacks into typed hooks for one holder type V,
 * and passes card render results back to the list fragment. Each final callback forwards the
 * holder to an overridable onHolder* hook inside a try block, so an exception from a hook is
 * logged under TAG instead of reaching the list. Subclasses override only the hooks they need.
 * render and renderWithResult report a card's outcome through the holder's list fragment.
 */
package com.sankuai.sailor.flash.list.carddelegate;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.list.CardRenderResult;
import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.card.CardDelegate;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.LayoutMargin;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

/**
 * 卡片 delegate 基类，将 ViewHolder 生命周期回调转换为具体 ViewHolder 类型后分发。
 */
public abstract class BaseCardDelegate<V extends FlashBaseViewHolder> implements CardDelegate<V> {
    /**
     * Because V is erased, the cast here never fails; a wrong holder type throws
     * ClassCastException inside the subclass override instead. This catch absorbs that and any
     * other Throwable and logs it.
     */
    @Override
    public final void onRecycle(FlashBaseViewHolder holder) {
        // The callback-to-hook pairing is fixed in this class: onRecycle goes to onHolderDetached,
        // onAttach to onHolderAttached, onPositionChanged to onHolderLayoutChanged, onDetach to
        // onHolderRecycled and onExpose to onHolderDestroyed. Overriding a hook changes what its
        // paired callback does.
        try {
            onHolderDetached((V) holder);
        } catch (Throwable throwable) {
            TunnelLogger.logFormattedDefault(TAG, new Object[]{throwable, "onDetached, ViewHolder cast error."});
        }
    }

    /**
     * The base bind has no visible effect. PuzzleCardDelegate.bindWithList calls it before
     * rendering, so an override runs there first.
     */
    @Override
    public void bind(@NonNull V holder, @NonNull FlashData data, int position, ViewHolderRegistrar registrar) {
        LayoutMargin layoutInfo = data.layoutInfo;
    }

    /**
     * ViewHolder订阅生命周期事件的回调
     *
     * @param holder ViewHolder
     */
    @Override
    public final void onAttach(FlashBaseViewHolder holder) {
        try {
            onHolderAttached((V) holder);
        } catch (Throwable throwable) {
            TunnelLogger.logFormattedDefault(TAG, new Object[]{throwable, "onAttached, ViewHolder cast error."});
        }
    }

    @Override
    public final void onPositionChanged(FlashBaseViewHolder holder, int position) {
        try {
            // No cast is needed because onHolderLayoutChanged takes the base holder type; the
            // position argument is not passed on.
            onHolderLayoutChanged(holder);
        } catch (Throwable throwable) {
            TunnelLogger.logFormattedDefault(TAG, new Object[]{throwable, "onLayoutChange, ViewHolder cast error."});
        }
    }

    @Override
    public final void onDetach(FlashBaseViewHolder holder) {
        try {
            onHolderRecycled((V) holder);
        } catch (Throwable throwable) {
            TunnelLogger.logFormattedDefault(TAG, new Object[]{throwable, "onRecycled, ViewHolder cast error."});
        }
    }

    @Override
    public void onExpose(FlashBaseViewHolder holder) {
        try {
            onHolderDestroyed((V) holder);
        } catch (Throwable throwable) {
            TunnelLogger.logFormattedDefault(TAG, new Object[]{throwable, "onDestroy, ViewHolder cast error."});
        }
    }

    /**
     * By default a recycled holder is detached. DynamicCardDelegate overrides this as final but
     * calls super, so detach still runs there.
     */
    public void onHolderRecycled(V holder) {
        //holder移除 View
        holder.detach();
    }

    public void onHolderAttached(V holder) {}

    public void onHolderDetached(V holder) {}

    public void onHolderDestroyed(V holder) {}

    public void onHolderLayoutChanged(FlashBaseViewHolder holder) {}

    private static final String TAG = "Flash_BaseCardDelegate";

    /**
     * 回调卡片的渲染结果至列表容器
     *
     * @param holder    ViewHolder
     * @param position  绑定卡片Flash list中的位置
     */
    public final void render(@NonNull V holder, int position) {
        // Used when the caller has no concrete outcome, so the list receives UNKNOWN.
        renderWithResult(holder, position, CardRenderResult.UNKNOWN);
    }

    /**
     * 回调卡片的渲染结果至列表容器
     *
     * @param holder    ViewHolder
     * @param position  绑定卡片Flash list中的位置
     * @param result    渲染结果
     */
    public void renderWithResult(@NonNull V holder, int position, @NonNull CardRenderResult result) {
        // When a holder has no list fragment, the result is dropped and nothing is thrown.
        if (holder.getListFragment() != null) {
            holder.getListFragment().bindCard(holder, position, result);
        }
    }
}
