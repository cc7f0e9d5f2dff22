/*
 * Callback contract a card delegate can also implement: onPageState gets the holder typed as V
 * plus the new PageState, while onRelease and onReset take any FlashBaseViewHolder.
 */
package com.sankuai.sailor.flash.list.card;

import androidx.annotation.NonNull;

import com.sankuai.sailor.feedslot.api.PageState;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

/**
 * PageStateListener<br>
 * 卡片监听如果实现了此类，会收到PageState变化的通知
 */
public interface PageStateListener<V extends FlashBaseViewHolder> {

    void onRelease(@NonNull FlashBaseViewHolder holder);

    void onPageState(@NonNull V holder, @NonNull PageState state);

    void onReset(@NonNull FlashBaseViewHolder holder);
}
