/*
 * Gson-mapped AST node for a unary expression: the operator string (op), a prefix flag (pr) and
 * one operand expression (ag).
 */
package com.meituan.android.dynamiclayout.ast.expression;

import com.google.gson.annotations.SerializedName;

public final class UnaryExpression extends Expression {
    /**
     * 一元表达式
     * - / ! / ~ / void / delete
     */
    @SerializedName("op")
    private String operator;
    @SerializedName("pr")
    private boolean prefix;
    @SerializedName("ag")
    private Expression argument;

}
