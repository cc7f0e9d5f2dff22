/*
 * Gson-mapped AST node for a list literal whose element expressions are read from key ems.
 */
package com.meituan.android.dynamiclayout.ast.expression;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ListExpression extends Expression {
    /**
     * 集合字面量表达式
     */
    @SerializedName("ems")
    private List<Expression> elements;
}
