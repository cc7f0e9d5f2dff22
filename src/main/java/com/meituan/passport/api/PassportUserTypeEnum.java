/*
 * Lists the user types. The constructor keeps neither of its arguments, so the constants hold no
 * fields.
 */
package com.meituan.passport.api;

public enum PassportUserTypeEnum {

    TYPE_B(3, "SailorB"),
    TYPE_C(1, "SailorC"),
    TYPE_D(2, "SailorD"),
    TYPE_Common(4,"SailorCommon"),
    TYPE_UNKNOWN(0, "default");

    private PassportUserTypeEnum(int type, String consumerTypeName) {
    }
}
