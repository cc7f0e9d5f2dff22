/*
 * Runnable that picks a job by kind: 0 calls onBundleMainFinished on each plugin of a
 * PluginNotifier, as notifyBundleMainFinished posts it, and any other value scrolls a ListView to
 * its end, but only if it was already showing the last item of the given list. The scroll path
 * logs exceptions from its checks and scrolling instead of throwing them; the plugin path does not
 * catch.
 */
package com.meituan.android.recce.lifecycle;

import android.widget.ListView;

import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.sankuai.sailor.oversea.im.utils.ListViewScrollUtils;

import java.util.List;

public final class ScrollOrBundleTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public ScrollOrBundleTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PluginNotifier pluginNotifier = (PluginNotifier) this.target;
                RecceContextHost context = (RecceContextHost) this.payload;
                List<ReccePlugin> plugins = pluginNotifier.plugins;
                if (plugins != null) {
                    for (ReccePlugin plugin : plugins) {
                        plugin.onBundleMainFinished(context);
                    }
                }

                return;
            }
            default: {
                String TAG = ListViewScrollUtils.TAG;
                ListView listView = (ListView) this.target;

                // A null list view or a null data list leaves nothing to scroll, and the task
                // returns.
                if (listView != null) {
                    List<?> data = (List<?>) this.payload;
                    if (data != null) {
                        try {
                            int totalCount;
                            int lastVisiblePos;
                            // Check whether the list is already scrolled to the bottom
                            try {
                                if (data.isEmpty()) {
                                    return;
                                }

                                // Despite its name this is the last index: for 5 items it is 4,
                                // and since the empty case returns above it is never -1.
                                totalCount = data.size() - 1;
                                lastVisiblePos = listView.getLastVisiblePosition();
                            } catch (Exception e) {
                                TunnelLogger.logFormattedThrowable(TAG, "isAtBottom error: " + e.getMessage(), e);
                                return;
                            }

                            try {
                                // Scrolls only if the last visible row is already at or past the
                                // last item. Example: with 5 items and row 4 visible, index 4 is
                                // selected; with row 2 visible nothing moves.
                                if (lastVisiblePos >= totalCount && !data.isEmpty()) {
                                    int lastPosition = data.size() - 1;

                                    listView.setSelection(lastPosition);
                                    // If the first setSelection has not yet brought the last row
                                    // into view, the selection is requested once more; either way
                                    // the task then returns.
                                    if (listView.getLastVisiblePosition() < lastPosition) {
                                        listView.setSelection(lastPosition);
                                        return;
                                    }
                                }

                                return;
                            } catch (Exception e) {
                                TunnelLogger.logFormattedThrowable(TAG, "scrollToBottomWithKeyboard error: " + e.getMessage(), e);
                                return;
                            }
                        } catch (Exception e) {
                            TunnelLogger.logFormattedThrowable(TAG, n0.a(e, new StringBuilder("checkAndScrollIfNeeded error: ")), e);
                        }
                    }
                }

                return;
            }
        }
    }
}
