/*
 * Evaluates an arithmetic expression held in a string, using + - * / % and parentheses. The first
 * pass turns the infix text into a space-separated postfix string with an operator stack. The
 * second pass evaluates that postfix token list with a stack of number strings in double
 * precision. An exception during evaluation is logged and the original input is returned, and
 * whole-number results are printed without a decimal part.
 */
package com.meituan.android.dynamiclayout.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

@Deprecated
public final class ExpressionCalculator {
    /**
     * 计算表达式字符串的计算结果, 计算失败时返回原字符串.
     */
    public static String calculateExpression(String infixExpression) {
        List<String> laterList = new ArrayList<>();
        if (!TextUtils.isEmpty(infixExpression)) {
            // 将字符串转换为后缀表达式
            String expression = infixExpression.trim().replace(" ", "");
            StringBuilder laterPos = new StringBuilder();
            Stack<Character> symbolStack = new Stack<Character>(); // 创建符号栈
            char[] infixArr = expression.toCharArray();

            for (int i = 0; i < infixArr.length; i++) {
                switch (infixArr[i]) {
                    case '+':
                    case '-':
                        // '+' and '-' have the lowest precedence, so every pending operator down
                        // to a '(' is emitted first, which makes equal-level operators
                        // left-associative: "8-3-2" becomes "8 3 - 2 -" and yields 3.
                        while (!symbolStack.empty() && (symbolStack.peek() == '*' || symbolStack.peek() == '/' ||
                                symbolStack.peek() == '%' || symbolStack.peek() == '+' || symbolStack.peek() == '-')) {
                            laterPos.append(' ').append(symbolStack.pop());
                        }
                        // 空格是为了区分数字
                        laterPos.append(' ');
                        symbolStack.push(infixArr[i]);
                        break;
                    case '*':
                    case '/':
                    case '%':
                        // Multiplicative operators pop only their own level, so a pending '+'
                        // stays below them: "2+3*4" becomes "2 3 4 * +" and evaluates to 14.
                        while (!symbolStack.empty() &&
                                (symbolStack.peek() == '*' || symbolStack.peek() == '/' || symbolStack.peek() == '%')) {
                            laterPos.append(' ').append(symbolStack.pop());
                        }
                        laterPos.append(' ');
                        symbolStack.push(infixArr[i]);
                        break;
                    case '(':
                        symbolStack.push(infixArr[i]);
                        break;
                    case ')':
                        // Emits the operators back to the matching '(' and then drops the '('
                        // itself, so parentheses never reach the postfix string.
                        while (!symbolStack.empty() && symbolStack.peek() != '(') {
                            laterPos.append(' ').append(symbolStack.pop());
                        }
                        symbolStack.pop(); // 把左括号弹出
                        break;
                    // Commas are dropped entirely, so "1,000" is read as the single operand 1000.
                    case ',':
                        break;
                    default:
                        laterPos.append(infixArr[i]);
                        break;
                }
            }

            while (!symbolStack.isEmpty()) {
                laterPos.append(' ').append(symbolStack.pop());
            }

            String lateStr = laterPos.toString().trim();
            // Consecutive separators, as in "2*-3", leave empty strings in this list, and the
            // evaluation loop skips them.
            laterList = Arrays.asList(lateStr.split(" "));
        }


        // 基于栈计算后缀表达式
        Stack<String> numStack = new Stack<>();
        String result = null;
        try {
            for (String str : laterList) {
                if (!TextUtils.isEmpty(str)) {
                    str = str.trim().replace(" ", "");
                }
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                // Any token that is not an operator is pushed as text and is parsed only when an
                // operator consumes it. A token like "abc" therefore fails in Double.valueOf
                // there, and the caught exception makes the method return the input.
                if (!"+-*/%".contains(str)) {
                    // 不是符号则直接入栈
                    numStack.push(str);
                } else {
                    // 获取栈顶两个字串数字
                    double b = Double.valueOf(numStack.size() > 0 ? numStack.pop() : "0"),
                            a = Double.valueOf(numStack.size() > 0 ? numStack.pop() : "0");

                    // 符号则按照符合求值,结果入栈
                    switch ("+-*/%".indexOf(str)) {
                        // b is the top of the stack and a the entry below it, so a - b keeps the
                        // written order. A missing operand counts as 0, which makes a leading
                        // minus work: "-3" becomes "3 -" and gives 0 - 3 = -3.
                        case 0:
                            numStack.push(String.valueOf(a + b));
                            break;
                        case 1:
                            numStack.push(String.valueOf(a - b));
                            break;
                        case 2:
                            numStack.push(String.valueOf(a * b));
                            break;
                        case 3:
                            // Division by zero follows double rules: "1/0" yields Infinity, which
                            // is not whole, so "Infinity" is returned.
                            numStack.push(String.valueOf(a / b));
                            break;
                        case 4:
                            numStack.push(String.valueOf(a % b));
                            break;
                    }
                }

            }
            // Only the top of the stack becomes the result. For blank input the stack is empty,
            // the pop throws and is caught, result stays null, and the input comes back unchanged.
            result = numStack.pop();
            if (!TextUtils.isEmpty(result)) {
                double resultNum = Double.valueOf(result);
                // A value with no fractional part is printed through long, so "6/2" gives "3"
                // rather than "3.0", while "7/2" gives "3.5".
                if (Math.round(resultNum) - resultNum == 0) {
                    result = String.valueOf((long) resultNum);
                } else {
                    result = String.valueOf(resultNum);
                }
            }
        } catch (Exception e) {
            Logger2.logException("CalculateExpressionsUtil", e);
        }
        return !TextUtils.isEmpty(result) ? result : infixExpression;
    }
}
