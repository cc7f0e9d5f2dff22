package com.sankuai.sailor.oversea.im.utils;

import android.widget.ListView;

import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;

import java.util.List;

/**
 * ListView滑动相关工具
 */
public final class ListViewScrollUtils {
    public static final String TAG =
            ChannelIdRegistry.TAG + "_ListViewScrollUtils";

    /**
     * ListView滑动到底部(最新的消息)
     */
    public static void scrollToLatest(ListView listView, List<com.sankuai.xm.imui.session.entity.SessionMessageEntity> messageList) {
        // The scroll is wrapped in a task and handed to ThreadUtils.post rather than run inline.
        ThreadUtils.post(() -> selectLast(listView, messageList));
    }

    /**
     * ListView滑动到底部(最新的消息)
     */
    public static void scrollToLatestDelayed(ListView listView,
            List<com.sankuai.xm.imui.session.entity.SessionMessageEntity> messageList) {
        // Builds the same task and uses the same hand-off as scrollToLatest.
        ThreadUtils.post(() -> selectLast(listView, messageList));
    }

    /**
     * Selects the newest message, the last of the list; an empty list leaves the view as it is.
     */
    public static void selectLast(ListView listView, List<com.sankuai.xm.imui.session.entity.SessionMessageEntity> messageList) {
        if (listView == null || messageList == null || messageList.isEmpty()) {
            return;
        }
        listView.setSelection(messageList.size() - 1);
    }
}
