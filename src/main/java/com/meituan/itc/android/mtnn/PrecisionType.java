package com.meituan.itc.android.mtnn;

/**
 * @brief The running precision.
 */
public enum PrecisionType {
    /**< Normal precision. */
    PRECISION_NORMAL,
    /**< High precision. */
    PRECISION_HIGH,
    /**< Low precision. */
    PRECISION_LOW,
}
