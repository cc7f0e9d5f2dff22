/*
 * The contract between FeedSlotManager and a slot view. bind and unbind must be implemented, while
 * the show, hide and state hooks default to doing nothing.
 */
package com.sankuai.sailor.feedslot.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.FlashBaseListFragment.FlashListListener;

/**
 * 槽位视图绑定协议
 */
public interface FeedSlotViewBinder {
    /**
     * 绑定数据到视图
     */
    void bind(@NonNull View adContainer,
              @NonNull FeedSlotItem adUnit,
              @NonNull FlashListListener adFeedConfigure,
              int itemIndex);

    /**
     * 解除绑定时视图回收
     */
    void unbind(@NonNull View adContainer);

    /**
     * FeedSlotManager.notifyShow calls this hook for the view this binder was registered under.
     */
    default void onShow() {

    }

    default void onHide() {

    }

    default void onStateChanged() {

    }
}
