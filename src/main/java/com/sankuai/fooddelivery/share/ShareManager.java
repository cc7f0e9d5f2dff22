/*
 * Process-wide entry point that resolves a notifier's channel code, picks a cached or newly built
 * handler, and hands the share to it. The singleton keeps one handler per channel in handlerCache
 * and remembers the last one used as currentHandler, which getCurrentCallback and
 * destroyCurrentHandler act on. share copies whatever jsHandler is stored at that moment onto the
 * notifier.
 */
package com.sankuai.fooddelivery.share;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.s;
import com.sankuai.fooddelivery.share.callback.ShareCallbackWrapper;
import com.sankuai.fooddelivery.share.core.ShareChannelHandler;
import com.sankuai.fooddelivery.share.jsbrige.SailorShareJsHandler;
import com.sankuai.fooddelivery.share.model.ShareResultNotifier;

import java.util.HashMap;

public final class ShareManager {
    /**
     * Volatile so the double-checked read in getInstance never sees a partly built object.
     */
    public static volatile ShareManager instance;
    /**
     * Raw map from ShareChannel to handler; each channel's handler is built once and reused by
     * later shares.
     */
    public final HashMap handlerCache = new HashMap();
    public ShareChannelHandler currentHandler;
    public SailorShareJsHandler jsHandler;

    public ShareManager() {
    }

    public static ShareManager getInstance() {
        ShareManager current = instance;
        if (current == null) {
            synchronized(ShareManager.class) {
                current = instance;
                // Rechecked under the lock so two racing first callers still create only one
                // instance.
                if (instance == null) {
                    ShareManager created = new ShareManager();
                    current = created;
                    instance = created;
                }
            }
        }

        return current;
    }

    public final ShareCallbackWrapper getCurrentCallback() {
        return this.currentHandler != null ? this.currentHandler.getCallback() : null;
    }

    public final ShareChannelHandler getCurrentHandler() {
        return currentHandler;
    }

    public final void destroyCurrentHandler() {
        if (this.currentHandler != null) {
            this.currentHandler.onDestroy();
            this.currentHandler = null;
        }

    }

    public final void setJsHandler(SailorShareJsHandler handler) {
        this.jsHandler = handler;
    }

    public final void share(Activity activity, @NonNull ShareResultNotifier model) {
        // Attached before any early return, so notifiers that fail with -997 carry it too.
        model.jsHandler = this.jsHandler;
        ShareConst.ShareChannel channel = ShareConst.findChannel(model.channel);
        // Unknown codes, for example 4, land here and fail with -997.
        if (channel == null) {
            com.dianping.codelog.Utils.c.n("不支持当前渠道的分享, channel: {0}", new Object[]{model.channel});
            model.fail(-997, "Unsupported share channel");
        } else {
            if (channel.isFacebookFamily()) {
                try {
                    // Only Facebook-family channels run s.r() and s.w(activity); an exception is
                    // caught so the share still proceeds.
                    if (!s.r()) {
                        s.w(activity);
                    }
                } catch (Exception e) {
                    com.dianping.codelog.Utils.c.e(e, "facebook 初始化失败");
                }
            }

            ShareChannelHandler handler = (ShareChannelHandler)this.handlerCache.get(channel);
            if (handler == null) {
                handler = ShareHandlerFactory.createHandler(channel);
                if (handler != null) {
                    this.handlerCache.put(channel, handler);
                }
            }

            if (handler == null) {
                com.dianping.codelog.Utils.c.n("当前渠道分享未实现, channel: {0}", new Object[]{model.channel});
                model.fail(-997, "Unsupported share channel");
            } else {
                // A cached handler reused for the same channel is not destroyed; switching
                // channels destroys the old one first.
                if (this.currentHandler != null && this.currentHandler != handler) {
                    this.currentHandler.onDestroy();
                }

                this.currentHandler = (ShareChannelHandler)handler;
                this.currentHandler.share(activity, model);
            }
        }
    }
}
