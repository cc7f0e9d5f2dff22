/*
 * Gson-mapped AST node for an arithmetic expression: an operator string plus left and right
 * operand expressions under short JSON keys.
 */
package com.meituan.android.dynamiclayout.ast.expression;

import com.google.gson.annotations.SerializedName;

public final class BinaryExpression extends Expression {
    /**
     * 计算表达式
     */
    @SerializedName("op")
    private String operator;
    @SerializedName("l")
    private Expression left;
    @SerializedName("r")
    private Expression right;

}
