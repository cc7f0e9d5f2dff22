/*
 * Lists the three client sides, each carrying the integer that ImConfig.getClientType is compared
 * against, as in isUseAppLanguage.
 */
package com.sankuai.sailor.oversea.im.constant;

public enum ClientType {
    /**
     * sailor C端。
     */
    SAILOR_C(1),
    /**
     * sailor D端。
     */
    SAILOR_D(2),
    /**
     * sailor B端。
     */
    SAILOR_B(3);

    /**
     * 客户端类型的实际值。
     */
    public final int value;

    ClientType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
