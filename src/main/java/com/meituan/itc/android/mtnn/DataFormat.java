package com.meituan.itc.android.mtnn;

/**
 * @brief The data format.
 */
public enum DataFormat {
    /**< Unknown data format. */
    DataFormat_UNKNOW(-1),

    /**< NCHW format. */
    DataFormat_NCHW(0),
    /**< NHWC format. */
    DataFormat_NHWC(1);

    public final int value;

    DataFormat(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
