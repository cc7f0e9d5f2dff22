package com.sankuai.waimai.irmo.render.engine;

import com.sankuai.waimai.irmo.render.bean.layers.IrmoLayerInfo;

/**
 * Told by an engine, once started, whether its layer could be played.
 */
public interface WMIrmoEffectPlaySuccessBlock {

    void onPlayResult(IrmoLayerInfo layer, boolean success);
}
