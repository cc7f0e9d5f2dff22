package com.meituan.android.common.weaver.interfaces.feedbackblock;

/**
 * Whether this session is sampled for feedback-block detection.
 */
public interface ISessionSampler {
    boolean isFeedbackBlockSample();
}
