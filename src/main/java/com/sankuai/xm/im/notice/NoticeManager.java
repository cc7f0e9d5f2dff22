/*
 * Dispatches a single notice to the registered OnNoticeListener listeners. postNotice wraps the
 * notice in a list and dispatches a NoticeListenerCallback through the LayoutController taken from
 * an h holder. That holder is created on first use under a lock, so concurrent first calls share
 * one instance.
 */
package com.sankuai.xm.im.notice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.util.exception.CryptoHelper;
import com.hihonor.push.sdk.h;
import com.sankuai.xm.base.component.ComponentProvider;
import com.sankuai.xm.base.component.ManagedComponent;
import com.sankuai.xm.base.component.anno.Component;
import com.sankuai.xm.base.service.LayoutController;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.notice.bean.Notice;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM SDK 的内部通知管理器，负责把通知分发给监听者.
 */
@Component
public final class NoticeManager implements ComponentProvider, ManagedComponent {
    // 延迟初始化监听服务时使用的同步锁
    @NonNull
    public final Object lock = new Object();


    /**
     * Stays null until the first postNotice, then holds the lazily created holder.
     */
    public h listenerService;


    public NoticeManager() {
        new ConcurrentHashMap<>();
        this.listenerService = null;
    }

    @NonNull
    private h initListenerService() {
        // 双重检测加延迟获取
        if (null == this.listenerService) {
            // The second null check under the lock stops two threads that both saw null from each
            // creating a holder.
            synchronized (this.lock) {
                if (null == this.listenerService) {
                    this.listenerService
                            = new h(LayoutController.class, "mListenerSvc", this);
                }
            }
        }
        return listenerService;
    }


    public final void postNotice(final Notice notice) {
        // A null notice is dropped silently.
        if (null == notice) {
            return;
        }

        final ArrayList<Notice> noticeList
                = CryptoHelper.wrapNoticeInList(notice);

        // If wrapping yields no notices there is nothing to dispatch.
        if (CollectionUtils.isEmpty(noticeList)) {
            return;
        }

        ((LayoutController) this.initListenerService().c())
                .getListener(IMClient.OnNoticeListener.class)
                .dispatch(new NoticeListenerCallback(noticeList));
    }


    @Nullable
    @Override
    public <T> T getComponent(@NonNull final Class<T> clz, @NonNull final String name) {
        if (clz.isInstance(null)) {
            return clz.cast(null);
        }
        return null;
    }
}
