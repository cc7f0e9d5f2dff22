/*
 * Gson-mapped AST node for a member access: the object expression (o), the property expression (p)
 * and a boolean computed flag (c).
 */
package com.meituan.android.dynamiclayout.ast.expression;

import com.google.gson.annotations.SerializedName;

public final class SubscriptExpression extends Expression {
    /**
     * 取值表达式
     * [] 或者 .
     */
    @SerializedName("o")
    private Expression object;
    @SerializedName("p")
    private Expression property;
    @SerializedName("c")
    private boolean computed;
}
