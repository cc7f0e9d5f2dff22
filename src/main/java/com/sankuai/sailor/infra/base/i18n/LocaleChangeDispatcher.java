/*
 * Singleton registry that passes a manually changed locale to every registered listener, in
 * registration order and on the caller's thread.
 */
package com.sankuai.sailor.infra.base.i18n;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 监听本地手动修改语言的回调
 */
public final class LocaleChangeDispatcher {

    public static final class InstanceHolder {
        public static final LocaleChangeDispatcher INSTANCE = new LocaleChangeDispatcher();
    }

    public interface LocaleChangeListener {
        void onLocaleChanged(String localeText);
    }

    public LocaleChangeDispatcher() {
        listeners = new ArrayList<>();
    }

    public static LocaleChangeDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ArrayList listeners;

    /**
     * 添加监听
     */
    public final void addListener(LocaleChangeListener listener) {
        if (listener != null) {
            // There is no duplicate check: a listener added twice is notified twice, and
            // removeListener drops only one occurrence.
            listeners.add(listener);
        }
    }

    /**
     * 移除监听
     */
    public final void removeListener(LocaleChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 通知监听
     */
    public final void notifyListeners(String localeText) {

        ArrayList listenerList = listeners;
        if (listenerList.isEmpty()) {
            return;
        }

        // Listeners must not add or remove listeners inside onLocaleChanged, because the list
        // iterator would then throw ConcurrentModificationException.
        Iterator listenerIterator = listenerList.iterator();
        while (listenerIterator.hasNext()) {
            LocaleChangeListener listener = (LocaleChangeListener) listenerIterator.next();
            listener.onLocaleChanged(localeText);
        }
    }
}
