/*
 * Keeps a process-wide registry of dialog listeners grouped by product id, reached through a
 * lazily created singleton. A show notice goes to every listener of that id. A dismiss notice goes
 * to each listener and then drops the whole group, so listeners must register again for the next
 * dialog.
 */
package com.sankuai.sailor.baseadapter.mach.container;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于订阅容器dialog动态化显隐的事件
 */

public class DynamicDialogNotifier {
    public static final int SCENE_CANCEL = 0;

    static class DynamicDialogNotifierHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and class loading
         * guarantees a single instance.
         */
        private static final DynamicDialogNotifier INSTANCE = new DynamicDialogNotifier();

        private DynamicDialogNotifierHolder() {}
    }

    public static DynamicDialogNotifier getInstance() {
        return DynamicDialogNotifierHolder.INSTANCE;
    }

    private Map<String, List<DialogListener>> mOnDialogListeners = new HashMap<>();

    public interface DialogListener {
        void onDialogShow(String productId);
        void onDialogDismiss(String productId, int scene);
    }

    /**
     * Duplicates are not filtered, so registering the same listener twice makes it fire twice per
     * notice; a null listener is ignored.
     */
    public void addDialogListener(String productId, DialogListener listener) {
        if (listener != null) {
            List<DialogListener> listeners = mOnDialogListeners.get(productId);
            if (listeners != null) {
                listeners.add(listener);
            } else {
                listeners = new ArrayList<>();
                listeners.add(listener);
                mOnDialogListeners.put(productId, listeners);
            }
        }
    }

    /**
     * Removes all listeners for the id at once; empty or null ids are ignored.
     */
    public void removeDialogListener(String productId) {
        if (!TextUtils.isEmpty(productId)) {
            mOnDialogListeners.remove(productId);
        }
    }

    public void notifyDialogShow(String productId) {
        List<DialogListener> listeners = mOnDialogListeners.get(productId);
        if (listeners == null) return;

        for (DialogListener listener: listeners) {
            listener.onDialogShow(productId);
        }
    }

    public void notifyDialogDismiss(String productId, int scene) {
        List<DialogListener> listeners = mOnDialogListeners.get(productId);
        if (listeners == null) return;

        for (DialogListener listener: listeners) {
            listener.onDialogDismiss(productId, scene);
        }

        removeDialogListener(productId);
    }
}
