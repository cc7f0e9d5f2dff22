/*
 * Receives a node from notifyListener once its changed values are ready.
 */
package com.meituan.android.dynamiclayout.viewnode;

@Deprecated
public interface NodeListener {
    void onNodeReady(VirtualNodeBase node);
}
