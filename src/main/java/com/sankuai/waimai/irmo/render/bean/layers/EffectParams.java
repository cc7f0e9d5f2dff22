package com.sankuai.waimai.irmo.render.bean.layers;

/**
 * The parameters of a layer's effect, whose form depends on the layer type.
 */
public class EffectParams {
}
