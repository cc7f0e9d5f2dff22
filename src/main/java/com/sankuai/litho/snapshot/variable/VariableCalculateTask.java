/*
 * Holds the result of binding one controller's data. calculate sets the template variables as the
 * root model, binds the data, then publishes the node under the lock and wakes waiters. awaitNode
 * returns that node, blocking until it is published.
 */
package com.sankuai.litho.snapshot.variable;

import android.os.SystemClock;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.snapshot.SnapshotCache;

import org.json.JSONObject;

/**
 * 变量计算任务
 */
public final class VariableCalculateTask {

    public VirtualNodeBase node;
    /**
     * Volatile so awaitNode can skip the lock once the node has been published.
     */
    public volatile boolean ready = false;

    public VariableCalculateTask(SnapshotCache cache) {
    }

    public void calculate(DynamicLayoutController controller, TagNode variables, JSONObject data) {
        if (controller == null || data == null) {
            return;
        }
        // The root model has to be in place before bindData, which builds the node against it.
        controller.setRootModel(variables);

        long startTime = SystemClock.currentThreadTimeMillis();
        VirtualNodeBase curNode = controller.bindData(data);
        synchronized (this) {
            node = curNode;
            ready = true;
            notifyAll();
        }
    }

    public VirtualNodeBase awaitNode() {
        if (!this.ready) {
            long startTime = System.currentTimeMillis();
            synchronized (this) {
                while (!ready && this.node == null) {
                    try {
                        // Waits in slices of at most one second, re-checking after each timeout or
                        // notify; an interrupt is logged and the wait goes on.
                        this.wait(1000);
                    } catch (InterruptedException e) {
                        Logger2.e("Snapshot#VariableCalculateTask", "变量计算的上下文环境step4, 等待虚拟节点准备就绪时发生异常", e);
                    }
                }
            }
        }
        return this.node;
    }

}
