package com.sankuai.waimai.machpro.adapter;

/**
 * The host's experiment groups that the engine asks for.
 */
public interface ABTestAdapter {

    String getImageLoadingExp();

    String getJsThreadStrategy(String gundamId);

    boolean isGundamExposureEnabled(String gundamId);
}
