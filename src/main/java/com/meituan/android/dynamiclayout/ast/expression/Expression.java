/*
 * Abstract base for every expression node, adding nothing to AstNode except an empty public
 * constructor.
 */
package com.meituan.android.dynamiclayout.ast.expression;

import com.meituan.android.dynamiclayout.ast.parse.AstNode;

/**
 * Desc: 具体表达式抽象类，前缀Expression，表示该AstNode类型是表达式
 */
public abstract class Expression extends AstNode {

    public Expression() {
    }

}
