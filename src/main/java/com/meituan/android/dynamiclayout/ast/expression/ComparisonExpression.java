/*
 * Gson-mapped AST node for a comparison: an operator string and left and right operand
 * expressions, read from keys op, l and r.
 */
package com.meituan.android.dynamiclayout.ast.expression;

import com.google.gson.annotations.SerializedName;

public final class ComparisonExpression extends Expression {
    /**
     * 比较表达式
     */
    @SerializedName("op")
    private String operator;
    @SerializedName("l")
    private Expression left;
    @SerializedName("r")
    private Expression right;

}
