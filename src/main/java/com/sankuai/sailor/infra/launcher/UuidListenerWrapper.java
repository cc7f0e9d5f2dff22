/*
 * Adapts an IUUIDListener to the UUIDListener type that GetUUID accepts, passing each notify call
 * through with the same context and uuid.
 */
package com.sankuai.sailor.infra.launcher;

import android.content.Context;

import com.meituan.android.common.horn.extra.uuid.IUUIDListener;
import com.meituan.uuid.UUIDListener;

/**
 * 包装类
 */
public final class UuidListenerWrapper implements UUIDListener {

    private final IUUIDListener listener;

    public UuidListenerWrapper(IUUIDListener listener) {
        this.listener = listener;
    }

    @Override
    public void notify(Context context, String uuid) {
        listener.notify(context, uuid);
    }
}
