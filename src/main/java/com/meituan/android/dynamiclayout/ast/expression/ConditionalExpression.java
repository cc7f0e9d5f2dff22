/*
 * Gson-mapped AST node for a ternary expression: a test, a consequent and an alternate expression,
 * read from keys ts, cs and al.
 */
package com.meituan.android.dynamiclayout.ast.expression;

import com.google.gson.annotations.SerializedName;

public final class ConditionalExpression extends Expression {
    /**
     * 三目表达式
     */
    @SerializedName("ts")
    private Expression test;
    @SerializedName("cs")
    private Expression consequent;
    @SerializedName("al")
    private Expression alternate;

}
