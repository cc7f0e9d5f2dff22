/*
 * Declares an unchecked exception type that has only the default constructor and carries no
 * message.
 */
package com.meituan.android.dynamiclayout.ast.parse;

public class AstNodeParser$AstParseExpression extends RuntimeException {
}
