/*
 * Operator lookup failure; the no-argument form reports an empty operator name under the inherited
 * "EMPTY" code.
 */
package com.sankuai.waimai.alita.core.mlmodel.operator.exception;

public class OperatorNotFoundException extends OperatorException {
    public static final int NOT_FOUND_CODE = 0;
    public OperatorNotFoundException(String str, String str2) {
        super(str, str2);
    }

    public OperatorNotFoundException() {
        super("operator name is empty");
    }
}
