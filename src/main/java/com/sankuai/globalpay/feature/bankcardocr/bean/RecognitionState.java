package com.sankuai.globalpay.feature.bankcardocr.bean;

/**
 * Where a bank card scan stands: not yet recognised, recognised, or given up.
 */
public enum RecognitionState {
    IDLE,
    SUCCESS,
    FAILED
}
