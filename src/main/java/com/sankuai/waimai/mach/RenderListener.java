/*
 * Render lifecycle callbacks: start, progress, finish, per-node rendering, exceptions and string
 * messages.
 */
package com.sankuai.waimai.mach;

import com.sankuai.waimai.mach.node.RenderNode;

public interface RenderListener {

    void onStart();

    void onFinish();

    void onProgress(int progress);

    void onMessage(String message, String payload);

    void onException(Exception exception);

    void onNodeRendered(RenderNode node);
}
