/*
 * Provides a card delegate that creates a plain empty View and ignores binding and every lifecycle
 * callback, so the card shows as blank space. One shared instance is created on first use by
 * getInstance and reused afterwards.
 */
package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.card.CardDelegate;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

/**
 * 空占位 CardDelegate，创建空白 View。
 */
public final class NativeCardDelegate implements CardDelegate {

    /**
     * Set by getInstance on its first call and reused on every later call.
     */
    public static NativeCardDelegate INSTANCE;

    public static NativeCardDelegate getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NativeCardDelegate();
        }
        return INSTANCE;
    }

    @NonNull
    @Override
    public String getCardType() {
        return "";
    }

    @NonNull
    @Override
    public String getCategory() {
        return "native";
    }

    @Override
    public View createView(@NonNull ViewGroup parent, K3HomeDependencies dependencies) {
        // 返回一个空白 View
        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        // No layout params are set here, so the view's size is left to the parent.
        return new View(parent.getContext());
    }

    @Override
    public void bind(@NonNull FlashBaseViewHolder holder, @NonNull FlashData data, int position,
                         ViewHolderRegistrar registrar) {
        // The cast still runs, so a holder that is not a FlashNativeViewHolder fails with
        // ClassCastException even though nothing is bound.
        FlashNativeViewHolder nativeHolder = (FlashNativeViewHolder) holder;
        // 空实现：不绑定任何数据，list 会显示为空白 View
    }

    @Override
    public void onAttach(FlashBaseViewHolder holder) {
        // 空实现
    }

    @Override
    public void onExpose(FlashBaseViewHolder holder) {
        // 空实现：不进行曝光上报
    }

    @Override
    public void onDetach(FlashBaseViewHolder holder) {
        // 空实现：不进行 detach 处理
    }

    @Override
    public void onRecycle(FlashBaseViewHolder holder) {
        // 空实现：不进行 recycle 处理
    }

    @Override
    public void onPositionChanged(FlashBaseViewHolder holder, int newPosition) {
        // 空实现：不进行任何处理
    }
}
