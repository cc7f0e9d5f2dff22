package com.meituan.android.common.weaver.impl.natives.virtual;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;

/**
 * Hears of each root virtual node a view tree walk finds.
 */
public interface IVirtualNodeObserver {

    void onRootVirtualNodeFound(@NonNull BaseVirtualNode node);
}
