/*
 * Evaluates a boolean expression string in one left-to-right pass, using a stack of text operands
 * and a stack of operators in the usual infix-evaluation style. Text between |, &, prefix !, and
 * parentheses is collected as a raw comparison fragment. A fragment is only interpreted when an
 * operator is applied to it, through evaluateComparison. That method resolves both sides with the
 * ValueResolver and compares them as numbers or as strings. Intermediate results go back on the
 * operand stack as the text "true" or "false", and operators are recognised by identity, so the
 * stacks must hold the shared instances below.
 */
package com.meituan.android.dynamiclayout.utils;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.variable.ValueResolver;

import java.util.Stack;

/**
 * 布尔表达式计算器。
 * <p>
 * 解析形如 "a > 3 & (b == 10 | c != 5)" 的逻辑表达式，并返回布尔结果。
 * 使用两个栈（操作数栈 + 操作符栈）实现中缀表达式求值算法。
 * 支持的运算符：!, |, &
 * 支持的比较符：==, !=, <, >, <=, >=
 */
@Deprecated
public final class ExpressionEvaluator {

    /** 预分配的单例操作符 */
    public static final AndOperator andOperator = new AndOperator();
    public static final OrOperator orOperator = new OrOperator();
    public static final NotOperator notOperator = new NotOperator();
    /**
     * parenthesisOperator is pushed on '(' and found again on ')' by reference, so it marks where
     * unwinding stops.
     */
    public static final ParenthesisOperator parenthesisOperator = new ParenthesisOperator();

    /**
     * Subclasses override both methods. In evaluate, an operator already on the stack is applied
     * first when its precedence is >= that of the incoming one.
     */
    public static class Operator {
        /** 运算优先级，数字越大优先级越高 */
        public int precedence() {
            return -1;
        }

        /** 对操作数求值（逻辑运算符用，比较运算符通过 evaluateComparison 单独处理） */
        public boolean apply(String a, String b, ValueResolver<String> extras) {
            return false;
        }
    }

    /** 取反运算符: !a */
    public static final class NotOperator extends Operator {
        @Override
        public final boolean apply(String a, String ignore, ValueResolver<String> extras) {
            // Only the first argument is used: applyTop passes the single popped operand here and
            // null as the second.
            return !evaluateComparison(a, extras);
        }

        @Override
        public final int precedence() {
            return 3; // 优先级最高
        }
    }

    /** 与运算符: a & b */
    public static final class AndOperator extends Operator {
        @Override
        public final boolean apply(String a, String b, ValueResolver<String> extras) {
            // Each side is either a raw fragment or an earlier "true"/"false" result, so it is
            // evaluated here. && short-circuits, and applyTop passes the right-hand operand as a,
            // so the right side is resolved first and the left is skipped when the right is false.
            return evaluateComparison(a, extras) && evaluateComparison(b, extras);
        }

        @Override
        public final int precedence() {
            return 2;
        }
    }

    /** 或运算符: a | b */
    public static final class OrOperator extends Operator {
        @Override
        public final boolean apply(String a, String b, ValueResolver<String> extras) {
            // Same argument order as AndOperator; the left side is only evaluated when the right
            // side is false.
            return evaluateComparison(a, extras) || evaluateComparison(b, extras);
        }

        @Override
        public final int precedence() {
            return 1; // 逻辑运算符中优先级最低
        }
    }

    /** 左括号哨兵运算符，用于操作符栈中标记括号边界 */
    public static final class ParenthesisOperator extends Operator {
        @Override
        public final int precedence() {
            // Precedence 0 keeps '(' on the stack while |, & and ! unwind, because their >= test
            // against 1, 2 or 3 stops at it.
            return 0;
        }
    }

    /**
     * 将顶部运算符应用到操作数栈顶的元素（取反运算符只取一个操作数）。
     * 结果（"true"/"false"）被压回操作数栈。
     *
     * @param operands  操作数栈
     * @param operators 操作符栈
     * @param extras    值解析器
     */
    public static void applyTop(Stack<String> operands, Stack<Operator> operators, ValueResolver<String> extras) {
        Operator operator = operators.pop();

        String right = operands.pop();
        // A not takes a single operand. For | and &, a stack with only one operand leaves left
        // null; evaluateComparison then throws on trim, and evaluate's catch returns false.
        String left = (operator == notOperator || operands.empty()) ? null : operands.pop();

        // Arguments are passed as (right, left). With operands [a>1, b<2] and &, a is "b<2" and b
        // is "a>1".
        boolean result = operator.apply(right, left, extras);
        // The boolean is stored as text so it can share the String stack with unparsed fragments.
        operands.push(String.valueOf(result));
    }

    /**
     * 计算表达式的布尔结果。
     *
     * @param expression 待计算的表达式字符串
     * @param extras     值解析器
     * @return 表达式的布尔计算结果，出错时返回 false
     */
    public static boolean evaluate(String expression, ValueResolver<String> extras) {
        // sb accumulates the current operand fragment, including comparison symbols and quoted
        // text.
        Stack<String> operands = new Stack<>();
        Stack<Operator> operators = new Stack<>();
        StringBuilder sb = new StringBuilder();

        try {
            // A null expression throws here, and the catch below turns that into false.
            final int length = expression.length();
            // quoted flips on each double quote, and the quote characters themselves are dropped.
            // Only prefix-! detection, comparison handling and space skipping consult it, so |, &,
            // ( and ) still split operands inside quotes.
            boolean quoted = false;
            for (int i = 0; i < length; i++) {
                char c = expression.charAt(i);
                switch (c) {
                    case '|':
                    case '&':
                        // 收集当前操作数
                        if (sb.length() > 0) {
                            // Fragments are trimmed before being pushed. An empty buffer pushes
                            // nothing, so two operators in a row leave the operand stack one
                            // short.
                            operands.push(sb.toString().trim());
                            sb.setLength(0);
                        }
                        Operator op = c == '|' ? orOperator : andOperator;
                        // 依据优先级应用已在栈中的操作符
                        while (!operators.empty() && operators.peek().precedence() >= op.precedence()) {
                            applyTop(operands, operators, extras);
                        }
                        operators.push(op);
                        break;
                    case '(':
                    case ')':
                        if (sb.length() > 0) {
                            operands.push(sb.toString().trim());
                            sb.setLength(0);
                        }
                        ParenthesisOperator po = parenthesisOperator;
                        if (c == '(') {
                            operators.push(po);
                        } else {
                            // Unwinds to the matching '(' by identity. A ')' with no '(' below
                            // makes peek throw EmptyStackException, and the catch turns that into
                            // false.
                            while (operators.peek() != po) {
                                applyTop(operands, operators, extras);
                            }
                            operators.pop();
                        }
                        break;
                    case '"':
                        quoted = !quoted;
                        break;
                    case '!':
                        // 未紧跟 "="、前面不是操作数字符且不在引号内时，作为取反运算符
                        if (!(i + 1 < length && expression.charAt(i + 1) == '=')
                                && (i - 1 < 0 || !isOperandChar(expression.charAt(i - 1))) && !quoted) {
                            // Reached when '!' is not followed by '=', is not preceded by a
                            // letter, digit, '-', '_' or ']', and is outside quotes. In "!a" it
                            // negates, while in "a!=b" it falls through to default as part of !=.
                            if (sb.length() > 0) {
                                operands.push(sb.toString().trim());
                                sb.setLength(0);
                            }
                            // Only a not already on the stack has precedence >= 3, so that not is
                            // applied before the new one is pushed.
                            while (!operators.empty() && operators.peek().precedence() >= notOperator.precedence()) {
                                applyTop(operands, operators, extras);
                            }
                            operators.push(notOperator);
                            break;
                        }
                        // 否则按比较运算符或普通字符处理
                    default:
                        // 检测到比较运算符时，先应用栈顶待处理的取反运算符
                        if ((c == '>' || c == '<' || c == '='
                                || ((c == '!') && (i - 1 < 0 || !isOperandChar(expression.charAt(i - 1)))))
                                && !quoted) {
                            // When a comparison begins and a not is on top, the not is applied at
                            // once to the operand just collected, and its result starts the
                            // buffer. So "!a == false" becomes the fragment "false==false" when a
                            // is truthy, comparing the negated a rather than negating the
                            // comparison.
                            if (!operators.empty() && operators.peek() == notOperator) {
                                if (sb.length() > 0) {
                                    operands.push(sb.toString().trim());
                                    sb.setLength(0);
                                }
                                if (!operands.empty()) {
                                    Operator operator = operators.pop();
                                    String result = String.valueOf(operator.apply(operands.pop(), null, extras));
                                    sb.append(result);
                                }
                            }
                        }
                        // 跳过引号之外的空格
                        if (c == ' ' && !quoted) {
                            // Spaces outside quotes are dropped, so "a > 3" reaches
                            // evaluateComparison as "a>3".
                            continue;
                        }
                        sb.append(c);
                        break;
                }
            }

            // 处理表达式末尾剩余的操作数
            if (sb.length() > 0) {
                operands.push(sb.toString().trim());
            }

            // With no operator left, as in "a > 3" or "(a > 3)", the remaining fragment has not
            // been evaluated yet, so it is evaluated here. Otherwise every remaining operator is
            // applied and the final pushed result is read.
            if (operators.empty()) {
                // 没有逻辑运算符，直接计算单个比较表达式
                if (!operands.empty()) {
                    String singleExpr = operands.pop();
                    boolean result = evaluateComparison(singleExpr, extras);
                    operands.push(String.valueOf(result));
                }
            } else {
                // 应用剩余的操作符
                while (!operators.empty()) {
                    applyTop(operands, operators, extras);
                }
            }

            // An empty operand stack, for example from an empty expression, throws here and ends
            // in false.
            return Boolean.parseBoolean(operands.pop());
        } catch (Exception ex) {
            // Any exception, including stack underflow from unbalanced input, is logged and
            // reported as false.
            Logger2.error("parseBoolean failed", ex);
            return false;
        }
    }

    /**
     * 判断字符是否为操作数组成字符（字母、数字、连字符、下划线、右方括号）。
     * 用于区分取反运算符。
     *
     * @param c 待判断的字符
     * @return 是操作数字符返回 true
     */
    public static boolean isOperandChar(char c) {
        // Only ASCII letters and digits count, so a '!' after ')', a space or a quote is treated
        // as a negation or comparison character.
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || (c == '-') || (c == '_') || (c == ']');
    }

    /**
     * 计算比较表达式的布尔结果。
     * <p>
     * 例如：evaluateComparison("a > 3") 会解析操作数为变量值并与 3 做数值比较。
     * <p>
     * 支持的比较运算符：==, !=, <=, >=, <, >
     * <p>
     * 解析逻辑：
     * 1. 逐字符扫描，识别操作数（比较符左/右侧的字符）
     * 2. 收集连续的比较运算符字符
     * 3. 通过 ValueResolver 解析操作数为变量值
     * 4. 两者都是数字则做数值比较；否则 == 和 != 做字符串比较，其余运算符返回 false
     *
     * @param condition 比较表达式字符串
     * @param extras    值解析器，用于解析变量占位符
     * @return 比较结果的布尔值
     */
    public static boolean evaluateComparison(String condition, ValueResolver<String> extras) {
        // Splits s in one scan into left operand, operator and right operand. The first run of
        // comparison characters becomes the operator, and later ones stay in the right operand, so
        // "a==b==c" gives cp "==" and right "b==c".
        String s = condition.trim();
        StringBuilder sb = new StringBuilder();

        final int length = s.length();
        String cp = null;           // 比较操作符
        String operand = null;      // 左操作数
        int state = 0;              // 扫描状态：0=收集操作数 1=收集操作符

        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            // 检测是否是比较运算符字符
            boolean comparisonChar = c == '<' || c == '>' || c == '='
                    || (c == '!' && ((i + 1 < length && s.charAt(i + 1) == '=')
                    || i - 1 < 0 || !isOperandChar(s.charAt(i - 1))));
            // '!' counts as a comparison character when followed by '=' or when not preceded by an
            // operand character. So "a!=b" splits at "!=", while "x!y" keeps '!' inside the
            // operand.
            if (comparisonChar && cp == null) {
                // 尚未确定运算符：结束左操作数并开始收集运算符字符
                if (state == 0) {
                    // A leading operator, as in ">3", leaves the left operand as the empty string.
                    operand = sb.toString().trim();
                    sb.setLength(0);
                    state = 1;
                }
                sb.append(c);
                continue;
            }
            // The first non-comparison character after the run closes cp and starts the right
            // operand: "a>=3" gives cp ">=" and right "3".
            if (state != 0) {
                // 运算符收集结束，开始收集右操作数
                cp = sb.toString();
                sb.setLength(0);
                sb.append(c);
                state = 0;
            } else {
                sb.append(c);
            }
        }

        // If no operator was closed, including input that ends in one such as "a>", the whole
        // trimmed text is resolved and judged by truthiness.
        if (cp == null) {
            // 未找到比较运算符，按真值语义判断
            return TemplateParser.isTruthy(extras.resolve(s));
        }

        String right = sb.toString().trim();

        // 解析操作数为变量/值
        String o0 = extras.resolve(operand);
        String o1 = extras.resolve(right);

        // 尝试将操作数解析为数字
        Number number0 = j.v(o0);
        boolean is0Number = number0 != null;
        double n0 = is0Number ? number0.doubleValue() : 0.;
        double n1;
        Number number1 = j.v(o1);
        boolean is1Number = number1 != null;
        n1 = is1Number ? number1.doubleValue() : 0.;

        boolean found;
        if (TextUtils.isEmpty(cp)) {
            found = false;
        } else {
            // 按运算符类型执行比较
            switch (cp) {
                case "==":
                    // 两端都是数字则做数值比较，否则做字符串比较
                    found = is0Number && is1Number ? (Double.compare(n0, n1) == 0) : TextUtils.equals(String.valueOf(o0), String.valueOf(o1));
                    break;
                case "!=":
                    // 两端都是数字则做数值比较，否则做字符串比较
                    found = is0Number && is1Number ? (Double.compare(n0, n1) != 0) : !TextUtils.equals(String.valueOf(o0), String.valueOf(o1));
                    break;
                case ">":
                    // Ordering needs both sides numeric; any other pair gives false, so comparing
                    // "b" > "a" yields false.
                    found = is0Number && is1Number ? (Double.compare(n0, n1) > 0) : false;
                    break;
                case "<":
                    found = is0Number && is1Number ? (Double.compare(n0, n1) < 0) : false;
                    break;
                case ">=":
                    found = is0Number && is1Number ? (Double.compare(n0, n1) >= 0) : false;
                    break;
                case "<=":
                    found = is0Number && is1Number ? (Double.compare(n0, n1) <= 0) : false;
                    break;
                // Any other operator run, such as "=<" or a lone "!", yields false.
                default:
                    found = false;
                    break;
            }
        }
        return found;
    }

}
