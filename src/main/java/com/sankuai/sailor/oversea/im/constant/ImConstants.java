package com.sankuai.sailor.oversea.im.constant;

public final class ImConstants {
    /**
     * The log tag of the IM SDK and its start tasks.
     */
    public static final String TAG = "SailorImSdk";
}
