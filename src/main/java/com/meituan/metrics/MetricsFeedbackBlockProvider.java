package com.meituan.metrics;

/**
 * Registered under "feedback_block": says whether this run samples the feedback-block metrics.
 */
public interface MetricsFeedbackBlockProvider {

    boolean isFeedbackBlockSample();
}
