/*
 * Gson-mapped AST node for an identifier whose name is read from key n.
 */
package com.meituan.android.dynamiclayout.ast.expression;

import com.google.gson.annotations.SerializedName;

public final class NameExpression extends Expression {
    /**
     * 标识符表达式
     */
    @SerializedName("n")
    private String name;

}
