package com.sankuai.waimai.irmo.render.bean.layers;

/**
 * The scratch card effect: the card and guide image URLs, the brush width, the wiped percent that
 * clears the card and the clearing fade in seconds.
 */
public class ScratchCardEffectParams extends EffectParams {
    public int brushWidth;
    public float clearDuration;
    public String guideImage;
    public String image;
    public float scratchPercent;
}
