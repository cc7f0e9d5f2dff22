/*
 * Gson-mapped AST node for a literal whose value is read untyped from key v.
 */
package com.meituan.android.dynamiclayout.ast.expression;

import com.google.gson.annotations.SerializedName;

public final class ValueExpression extends Expression {
    /**
     * 字面量表达式
     */
    @SerializedName("v")
    private Object value;

}
