package com.meituan.android.common.weaver.impl.listener;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.Weaver;

/**
 * Hands an event to every listener registered with Weaver under the listener interface T; action
 * says how one listener takes it. A listener that throws does not stop the others.
 */
public abstract class ListenerDispatch<T, A> {
    private final Class<T> listenerClass;

    protected ListenerDispatch(@NonNull Class<T> listenerClass) {
        this.listenerClass = listenerClass;
    }

    public abstract void action(T record, A args);

    public void dispatch(A args) {
        for (T record : Weaver.getWeaver().getListeners(listenerClass)) {
            try {
                action(record, args);
            } catch (Exception ignored) {
            }
        }
    }
}
