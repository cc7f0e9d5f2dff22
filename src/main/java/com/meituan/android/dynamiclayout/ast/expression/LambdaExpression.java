/*
 * Gson-mapped AST node for a lambda: an untyped qualifier list from key qs and element expressions
 * from key es.
 */
package com.meituan.android.dynamiclayout.ast.expression;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class LambdaExpression extends Expression {
    @SerializedName("qs")
    private List<Object> qualifiers;
    @SerializedName("es")
    private List<Expression> elements;
}
