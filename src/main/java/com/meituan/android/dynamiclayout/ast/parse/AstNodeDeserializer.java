/*
 * Turns a JSON object into the matching AstNode subclass by reading its t code, choosing a
 * concrete expression class, and handing the same JSON back to the Gson context to fill that
 * class's fields. Each code constant in AstNode gets a case, and several literal codes share one
 * target class. A code outside the list stops parsing with a JsonParseException instead of
 * returning a partial node. Any nested child expressions are filled through the same context, so
 * how they are resolved depends on how the Gson instance is configured.
 */
package com.meituan.android.dynamiclayout.ast.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.meituan.android.dynamiclayout.ast.expression.BinaryExpression;
import com.meituan.android.dynamiclayout.ast.expression.CallExpression;
import com.meituan.android.dynamiclayout.ast.expression.ComparisonExpression;
import com.meituan.android.dynamiclayout.ast.expression.ConditionalExpression;
import com.meituan.android.dynamiclayout.ast.expression.LambdaExpression;
import com.meituan.android.dynamiclayout.ast.expression.ListExpression;
import com.meituan.android.dynamiclayout.ast.expression.NameExpression;
import com.meituan.android.dynamiclayout.ast.expression.ParameterListExpression;
import com.meituan.android.dynamiclayout.ast.expression.SubscriptExpression;
import com.meituan.android.dynamiclayout.ast.expression.UnaryExpression;
import com.meituan.android.dynamiclayout.ast.expression.ValueExpression;

import java.lang.reflect.Type;

public class AstNodeDeserializer implements JsonDeserializer<AstNode> {
    @Override
    public final AstNode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The input must be a JSON object, or getAsJsonObject throws IllegalStateException; if t
        // is absent, get returns null and the next line throws NullPointerException.
        JsonElement jsonValue = json.getAsJsonObject().get("t");
        // getAsString also accepts a JSON number or boolean and returns its text, so t: 5 yields
        // the code "5", which then falls to the default case.
        String type = jsonValue.getAsString();
        AstNode astNode;
        // A Java string switch compares with equals, so codes must match exactly, for example "eb"
        // does not match "Eb".
        switch (type) {
            // 字面量表达式
            case AstNode.AST_NODE_TYPE_VALUE_STRING:
            case AstNode.AST_NODE_TYPE_VALUE_NUMBER:
            case AstNode.AST_NODE_TYPE_VALUE_BOOLEAN:
            case AstNode.AST_NODE_TYPE_VALUE_NUMBER_UNDEFINED:
                // Four literal codes share ValueExpression; with default Gson settings its
                // Object-typed value becomes a String, Double or Boolean according to the JSON
                // token.
                astNode = context.deserialize(json, ValueExpression.class);
                break;

            // 标识符表达式
            case AstNode.AST_NODE_TYPE_VALUE_IDENTIFIER:
                astNode = context.deserialize(json, NameExpression.class);
                break;

            // 比较表达式
            case AstNode.AST_NODE_TYPE_EXPRESSION_COMPARISON:
                // Comparison code El fills operator, left and right from keys op, l and r.
                astNode = context.deserialize(json, ComparisonExpression.class);
                break;

            // 计算表达式
            case AstNode.AST_NODE_TYPE_EXPRESSION_BINARY:
                astNode = context.deserialize(json, BinaryExpression.class);
                break;

            // 取值表达式
            case AstNode.AST_NODE_TYPE_EXPRESSION_SUBSCRIPT:
                astNode = context.deserialize(json, SubscriptExpression.class);
                break;

            // 调用表达式
            case AstNode.AST_NODE_TYPE_EXPRESSION_CALL:
                // Call code Ec fills a NameExpression callee and an argument list.
                astNode = context.deserialize(json, CallExpression.class);
                break;

            // 参数列表表达式
            case AstNode.AST_NODE_TYPE_EXPRESSION_PARAMETER_LIST:
                // Parameter-list code Eo keeps its entries untyped.
                astNode = context.deserialize(json, ParameterListExpression.class);
                break;

            // 三目表达式
            case AstNode.AST_NODE_TYPE_EXPRESSION_CONDITIONAL:
                // Conditional code Eco is three letters, so it is distinct from the call code Ec.
                astNode = context.deserialize(json, ConditionalExpression.class);
                break;

            // 一元表达式
            case AstNode.AST_NODE_TYPE_EXPRESSION_UNARY:
                astNode = context.deserialize(json, UnaryExpression.class);
                break;


            // 集合字面量
            case AstNode.AST_NODE_TYPE_EXPRESSION_LIST:
                astNode = context.deserialize(json, ListExpression.class);
                break;


            // Lambda code Lt starts with L but must not be grouped with the literal codes above.
            case AstNode.AST_NODE_TYPE_EXPRESSION_LAMBDA:
                astNode = context.deserialize(json, LambdaExpression.class);
                break;

            default:
                // Unknown codes fail fast with the code in the message, for example t: Ex gives
                // "Parse AstNode unknown type: Ex".
                throw new JsonParseException("Parse AstNode unknown type: " + type);
        }

        // Every non-throwing path has assigned astNode before this point, but the context may
        // still return null for a JSON null.
        return astNode;
    }

}
