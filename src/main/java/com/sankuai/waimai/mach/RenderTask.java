/*
 * Render task bound to one Mach render state. When the render completes, it runs the base
 * post-execute step and hands the node to the state's target and listener. It then clears the
 * state's pending task and, only for render mode 0, creates the JS engine with the state's create
 * params.
 */
package com.sankuai.waimai.mach;

import com.sankuai.waimai.mach.model.data.PerfTimer;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.render.RenderCallbackHelper;
import com.sankuai.waimai.mach.render.RendererAsyncTask;

import java.util.Map;

public final class RenderTask extends RendererAsyncTask {

    public final Mach.RenderState state;
    // the Mach instance that owns the render state
    private final Mach owner;

    public RenderTask(Mach.RenderState state, Mach mach, Map data, Map args, int width, int height, PerfTimer timer) {
        super(mach, data, args, width, height, timer, null);
        this.state = state;
        this.owner = mach;
    }

    @Override
    public final void onPostExecute(RenderNode node) {
        super.onPostExecute(node);
        RenderCallbackHelper.onRendered(state.target, state.listener, node, state.renderMode);
        state.renderTask = null;
        if (state.renderMode == 0) {
            owner.initJSEngineAndCreate(state.createParams);
        }
    }
}
