/*
 * Gson-mapped AST node for a parameter list whose entries are read untyped, as Objects, from key
 * ps.
 */
package com.meituan.android.dynamiclayout.ast.expression;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ParameterListExpression extends Expression {
    /**
     * 参数列表表达式
     */
    @SerializedName("ps")
    private List<Object> params;

}
