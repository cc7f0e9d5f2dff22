/*
 * Records whether any tracked root virtual node has reported a global layout since the last check.
 * onRootVirtualNodeFound attaches one VirtualNodeOnLayoutListener per root node and remembers it
 * in a weak-keyed map. Every listener sets the same shared flag, so layouts of different trees are
 * not told apart. consumeLayout reads and clears that flag, so each run of layouts is reported
 * once, and release detaches the listeners and forgets the nodes.
 */
package com.meituan.android.common.weaver.impl.natives.virtual;

import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.impl.utils.FFPDebugger;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 管理虚拟树节点的布局变化监听器，判断虚拟树是否发生过布局
 */
public class VirtualTreeLayoutManager implements IVirtualNodeObserver {

    //存放并跟踪所有根虚拟节点绑定的布局变化监听，监测根虚拟节点所在虚拟树是否完成了布局
    private final Map<BaseVirtualNode, ViewTreeObserver.OnGlobalLayoutListener> rootVirtualNodes = new WeakHashMap<>();
    /**
     * Set by any listener's onGlobalLayout and cleared only by consumeLayout.
     */
    private boolean hasVirtualTreeLaidOut = false;

    /**
     * 判断虚拟树是否已发生过布局，返回 true 时重置标记
     */
    public boolean consumeLayout() {
        // Test-and-reset: a second call with no layout in between returns false.
        if (hasVirtualTreeLaidOut) {
            hasVirtualTreeLaidOut = false;
            return true;
        }
        return false;
    }

    @Override
    public void onRootVirtualNodeFound(@NonNull BaseVirtualNode node) {
        // A node seen before is skipped, so it never gets a second listener.
        if (rootVirtualNodes.containsKey(node)) {
            return;
        }
        Logger.getLogger().d("VirtualTree onRootVirtualNodeFound:", node);
        VirtualNodeOnLayoutListener listener = new VirtualNodeOnLayoutListener(node);
        node.addOnGlobalLayoutListener(listener);
        // Keys are held weakly, so a collected node drops out of the map; listeners of live nodes
        // are detached only by release.
        rootVirtualNodes.put(node, listener);
    }


    public void release() {
        for (Map.Entry<BaseVirtualNode, ViewTreeObserver.OnGlobalLayoutListener> entry : rootVirtualNodes.entrySet()) {
            BaseVirtualNode key = entry.getKey();
            ViewTreeObserver.OnGlobalLayoutListener value = entry.getValue();
            // Entries with a null key or value are skipped rather than passed to
            // removeOnGlobalLayoutListener.
            if (key == null || value == null) {
                continue;
            }
            key.removeOnGlobalLayoutListener(value);
        }
        // Clearing after detaching lets a later onRootVirtualNodeFound for the same node register
        // a fresh listener.
        rootVirtualNodes.clear();
    }

    /**
     * 监听虚拟树的布局变化事件
     * 每个虚拟树的根虚拟节点都有一个OnGlobalLayoutListener
     * 当虚拟树布局变化时，每个虚拟树根节点的OnGlobalLayoutListener都会被调用
     */
    public class VirtualNodeOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        //VirtualNodeOnLayoutListener绑定的虚拟节点
        private final BaseVirtualNode node;

        public VirtualNodeOnLayoutListener(@NonNull BaseVirtualNode node) {
            this.node = node;
        }

        @Override
        public void onGlobalLayout() {
            if (FFPDebugger.isDebug()) {
                Logger.getLogger().d("VirtualTree onGlobalLayout:", FFPUtil.currentTimeMillis(),
                        ", node:", node);
            }
            // Writes the enclosing manager's flag, which consumeLayout later reads and resets.
            hasVirtualTreeLaidOut = true;
        }
    }

}
