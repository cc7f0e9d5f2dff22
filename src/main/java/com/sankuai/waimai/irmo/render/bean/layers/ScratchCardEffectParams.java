package com.sankuai.waimai.irmo.render.bean.layers;

public class ScratchCardEffectParams extends EffectParams {
    public int brushWidth;
    public long clearDuration;
    public Object guideImage;
    public Object image;
    public Object scratchPercent;
}
