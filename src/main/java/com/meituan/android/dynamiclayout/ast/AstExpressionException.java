package com.meituan.android.dynamiclayout.ast;

/**
 * Desc: AST表达式异常。
 *
 */
public class AstExpressionException extends Exception {
}
