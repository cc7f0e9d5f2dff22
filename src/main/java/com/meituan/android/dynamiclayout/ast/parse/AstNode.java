/*
 * Base class for AST nodes read from JSON by Gson; the t key fills type, and the constants below
 * are the type codes that AstNodeDeserializer switches on to choose a concrete node class.
 */
package com.meituan.android.dynamiclayout.ast.parse;

import com.google.gson.annotations.SerializedName;

/**
 * Desc: AST 节点定义
 *
 */
public class AstNode {

    /**
     * All four literal codes in this group (Lb, Ls, Ln, Lnu) map to ValueExpression; the codes are
     * matched case-sensitively.
     */
    public final static String AST_NODE_TYPE_VALUE_BOOLEAN = "Lb";
    public final static String AST_NODE_TYPE_VALUE_STRING = "Ls";
    public final static String AST_NODE_TYPE_VALUE_NUMBER = "Ln";
    public final static String AST_NODE_TYPE_VALUE_NUMBER_UNDEFINED = "Lnu";
    public final static String AST_NODE_TYPE_VALUE_IDENTIFIER = "I";

    public final static String AST_NODE_TYPE_EXPRESSION_UNARY = "Eu";
    public final static String AST_NODE_TYPE_EXPRESSION_BINARY = "Eb";
    public final static String AST_NODE_TYPE_EXPRESSION_COMPARISON = "El";
    public final static String AST_NODE_TYPE_EXPRESSION_CALL = "Ec";
    public final static String AST_NODE_TYPE_EXPRESSION_SUBSCRIPT = "Em";
    /**
     * Although it starts with L like the literal codes, Lt maps to LambdaExpression, not
     * ValueExpression.
     */
    public final static String AST_NODE_TYPE_EXPRESSION_LAMBDA = "Lt";
    public final static String AST_NODE_TYPE_EXPRESSION_LIST = "Ea";
    public final static String AST_NODE_TYPE_EXPRESSION_PARAMETER_LIST = "Eo";
    public final static String AST_NODE_TYPE_EXPRESSION_CONDITIONAL = "Eco";

    /**
     * AST节点类型
     */
    @SerializedName("t")
    protected String type;

}
