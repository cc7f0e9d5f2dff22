/*
 * Checked exception for operator failures that carries a string code next to the message; the
 * one-argument constructor uses the code "EMPTY".
 */
package com.sankuai.waimai.alita.core.mlmodel.operator.exception;

public class OperatorException extends Exception {
    public final String code;
    public static final int DEFAULT_CODE = 0;

    public OperatorException(String str) {
        this("EMPTY", str);
    }

    public final String getCode() {
        return this.code;
    }

    public OperatorException(String str, String str2) {
        super(str2);
        this.code = str;
    }
}
