package com.sankuai.waimai.alita.core.mlmodel.predictor.base;

/**
 * A model predictor created for one bundle; the scheduler keeps one per bundle id.
 */
public abstract class BasePredictor {
    public final String bundleId;

    protected BasePredictor(String bundleId) {
        this.bundleId = bundleId;
    }

    public final String getBundleId() {
        return bundleId;
    }
}
