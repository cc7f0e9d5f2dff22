package com.sankuai.waimai.irmo.render;

import com.sankuai.waimai.irmo.render.daltavo.InfView;

/**
 * Lets the host of an effect view name the views that some layers are drawn over: for each such
 * layer it calls the callback's needRender with the layer and its view.
 */
public interface IrmoViewDelegate {

    void irmoViewRenderAdditionalView(InfView infView, IrmoComposition composition, RenderCallback callback);
}
