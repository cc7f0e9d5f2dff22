package com.meituan.android.dynamiclayout.ast.expression;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Desc:
 * const j = a.b().c();
 * callee: 函数
 * arguments: 参数值
 */
public final class CallExpression extends Expression {
    /**
     * 调用表达式
     */
    @SerializedName("ca")
    private NameExpression callee;
    /**
     * The "ags" arguments are full Expression nodes, parsed through the AstNode deserializer in
     * order.
     */
    @SerializedName("ags")
    private List<Expression> arguments;

}
