/*
 * Expands template strings in one left-to-right scan. It replaces {key} placeholders with values
 * from a resolver, and it evaluates @{cond?a:b} ternaries, ${formatter, method, args} formatter
 * calls and backtick-delimited arithmetic. evaluateTemplate is the central scanner: plain text and
 * placeholder names go into a TemplateNode2 chain, and special segments are handed to
 * parseTernary/evaluateTernary or to an ArgsProcessor, which call evaluateTemplate again on their
 * pieces. Results come back as VariableValue objects, and the scan also sets status and index
 * flags on the result and on the Placeholder passed in. resolvePlaceholders and allConditionsTrue
 * are separate, simpler scans that only recognise {key} placeholders.
 */
package com.meituan.android.dynamiclayout.utils;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableProvider;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.extend.processor.TextFormatter;
import com.meituan.android.dynamiclayout.viewmodel.JsonValueModel;
import com.meituan.android.dynamiclayout.viewmodel.Placeholder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Template string parser
 * Replacing placeholders in template strings with dynamic model data contains expressions evaluations
 * {name}, ternary expressions - formatted like '@{condition?if_true_value:if_false_value}',
 * formatter expressions - formatted like '${formatter, method, arg1, arg2 ...}',
 * calculations - formatted like '`expression`'.
 * placeholder keys have to be combined of A-Z or a-z or 0-9 or - or _ or [ or ] or .
 */
@Deprecated
public final class TemplateParser {

    /**
     * Returns true only for non-empty text made solely of digits, whitespace, parentheses and + -
     * * / %, so callers can send it to ExpressionCalculator. A bare 1–3 digit percentage such as
     * "50%" is rejected first so it stays text, while "1234%" or "1 + (2*3)" return true.
     */
    public static boolean isNumericExpression(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        if (!TextUtils.isEmpty(input) && Pattern.matches("^\\d{1,3}%$", input)) {
            return false;
        }
        return (!TextUtils.isEmpty(input) && input.matches("^[0-9\\s()+*\\/%-]+$"));
    }

    /**
     * 寻找{...}闭合括号
     */
    public static int findClosingBrace(int start, String text, boolean checkExpression) {
        // Counts brace depth from start and returns the index of the first '}' that brings the
        // depth back to zero while a '?' and a ':' have both been seen since the last '@';
        // otherwise -1. For example, "{a?b:c}" from 0 gives 6, and "{a}" gives -1. With
        // checkExpression the scan must begin on '{'.
        if (TextUtils.isEmpty(text) || start < 0 || start >= text.length()) {
            return -1;
        }
        if (checkExpression) {
            if (text.charAt(start) != '{') {
                return -1;
            }
        }
        int count = 0;
        boolean hasQuestion = false;
        boolean hasColon = false;
        for (int i = start; i < text.length(); i++) {
            char ch = text.charAt(i);
            // An '@' clears both flags, so only a '?' and ':' that follow the most recent '@' can
            // satisfy the match.
            if (ch == '@') {
                hasQuestion = false;
                hasColon = false;
            } else if (ch == '{') {
                count++;
            } else if (ch == '}') {
                count--;
                // A zero depth without both markers does not stop the scan, so the match can
                // extend over later groups. For "{a}{b?c:d}" from 0 the result is 9, not 2.
                if (count == 0 && hasQuestion && hasColon) {
                    return i;
                }
            } else if (ch == '?') {
                hasQuestion = true;
            } else if (ch == ':') {
                hasColon = true;
            }
        }
        return -1;
    }

    /**
     * This set of characters is the only one allowed in a placeholder key. Any other character
     * inside braces makes the scanning methods abandon that placeholder.
     */
    public static boolean isVariableChar(char c) {
        return (c >= 'a' && c <= 'z') ||
                (c >= 'A' && c <= 'Z') ||
                (c >= '0' && c <= '9') ||
                c == '-' ||
                c == '_' ||
                c == '[' ||
                c == ']' ||
                c == '.';
    }

    /**
     * 解析参数为判断条件的模板
     */
    public static VariableValue parseTernary(Placeholder viewModel, String boolTemplate, ValueResolver context, DynamicLayoutController controller, boolean extractSymbol) {
        // Splits boolTemplate at '?' and ':' into a condition, a true text and a false text, with
        // surrounding whitespace trimmed. For example, "{flag} ? yes : no" gives "{flag}", "yes"
        // and "no".
        StringBuilder buffer = new StringBuilder();
        String text_true = null;
        int i = 0;
        boolean hasQuestion = false;
        boolean hasColon = false;
        String condition = null;
        while (i < boolTemplate.length()) {
            char ch = boolTemplate.charAt(i);
            // A balanced @{...?...:...} is copied whole into the buffer, so its own '?' and ':'
            // never split the outer expression. An unmatched '@' is kept as a single literal
            // character.
            if (ch == '@') {
                int next = i + 1;
                int end = findClosingBrace(next, boolTemplate, true);
                if (end == -1) {
                    buffer.append(ch);
                } else {
                    next = end + 1;
                    buffer.append(boolTemplate.substring(i, next));
                }
                i = next;
                continue;
            }
            if (ch == '?') {
                // Each '?' takes everything since the previous split as the condition, so a later
                // '?' replaces an earlier condition.
                condition = buffer.toString().trim();
                buffer.setLength(0);
                hasQuestion = true;
            } else if (ch == ':') {
                // When the text collected so far starts with '{' and ends with a quote, this ':'
                // is kept as literal content instead of ending the true branch. A ':' elsewhere
                // overwrites text_true with the text since the last split.
                if (buffer.length() >= 2 && buffer.charAt(0) == '{' && buffer.charAt(buffer.length() - 1) == '"') {
                    //拼接字符串模版后是"\"value\"}"
                    buffer.append(ch);
                } else {
                    text_true = buffer.toString().trim();
                    buffer.setLength(0);
                    hasColon = true;
                }
            } else {
                buffer.append(ch);
            }
            i++;
        }

        // A ternary is recognised only when both separators appeared and the condition is
        // non-empty. Otherwise the template is returned unchanged, wrapped with viewModel.
        if (hasQuestion && hasColon && !TextUtils.isEmpty(condition)) {
            String text_false = buffer.toString().trim();

            // Index 4 marks the placeholder as a ternary. Its value array records the condition,
            // both branch placeholders and the extractSymbol flag.
            viewModel.index = 4;

            Placeholder boolViewModel = new Placeholder(text_true);
            Placeholder textViewModel = new Placeholder(text_false);

            viewModel.value = new Object[]{condition, boolViewModel, textViewModel, extractSymbol};

            return evaluateTernary(condition, boolViewModel, textViewModel, context, controller, extractSymbol);
        }
        return new VariableValue(viewModel, boolTemplate);
    }

    /**
     * 判断条件类型的评估方法
     */
    @Deprecated
    public static VariableValue evaluateTernary(String testExpression, Placeholder trueViewModel,
                                                Placeholder falseViewModel, ValueResolver contextData,
                                                DynamicLayoutController controller, boolean extractSymbol) {

        // An empty condition picks the false branch without evaluating anything.
        if (TextUtils.isEmpty(testExpression)) {
            return new VariableValue(falseViewModel);
        }

        VariableValue viewModel = new VariableValue(null);

        // testTemplate can contains ternary expressions
        boolean nested = false;
        // Detects a nested @{...?...:...} inside the condition. All three of '@', '?' and ':' must
        // occur, and findClosingBrace must match from the character after the first. For example,
        // "@{a?b:c}" is checked as "{a?b:c}", which matches at 6.
        if (!TextUtils.isEmpty(testExpression) && testExpression.length() >= 3) {
            BitSet flags = new BitSet(3);
            for (int i = 0; i < testExpression.length(); i++) {
                char ch = testExpression.charAt(i);
                if (ch == '@') {
                    flags.set(0);
                } else if (ch == '?') {
                    flags.set(1);
                } else if (ch == ':') {
                    flags.set(2);
                }
            }
            if (flags.get(0) && flags.get(1) && flags.get(2)) {
                int index = findClosingBrace(0, testExpression.substring(1), false);
                nested = index != -1;
            }
        }

        boolean result;
        // A plain condition in symbol mode goes straight to ExpressionEvaluator. Otherwise the
        // condition is first expanded through evaluateTemplate with enableNull true, and the
        // expanded text is evaluated. If the expansion returns null or is disabled, the raw
        // condition is evaluated instead.
        if (extractSymbol && !nested) {
            result = ExpressionEvaluator.evaluate(testExpression, new VariableResolver(controller, contextData));
        } else {
            String testValue;
            VariableValue testModel = evaluateTemplate(new Placeholder(testExpression), contextData, controller, true, true);
            if (testModel == null || !testModel.enabled) {
                result = ExpressionEvaluator.evaluate(testExpression, new VariableResolver(controller, contextData));
            } else {
                testValue = testModel.toString();
                result = ExpressionEvaluator.evaluate(testValue, new VariableResolver(controller, contextData));
            }
        }
        // The chosen branch's raw text is the default value. A branch placeholder with a nonzero
        // index is expanded through evaluateTemplate, and a purely numeric result such as "2*3" is
        // computed by ExpressionCalculator. A null expansion yields a null value and a disabled
        // result.
        if (result) {
            viewModel.value = trueViewModel.name;
            viewModel.viewModel = trueViewModel;
            if (trueViewModel.index != 0) {
                VariableValue textModel = evaluateTemplate(trueViewModel, contextData, controller, false, true);
                String textValue = textModel == null ? null : textModel.toString();
                viewModel.value = isNumericExpression(textValue) ? ExpressionCalculator.calculateExpression(textModel.toString()) : textValue;
                viewModel.enabled = textModel != null && textModel.enabled;
            }
        } else {
            viewModel.value = falseViewModel.name;
            viewModel.viewModel = falseViewModel;
            if (falseViewModel.index != 0) {
                VariableValue boolModel = evaluateTemplate(falseViewModel, contextData, controller, false, true);
                String boolValue = boolModel == null ? null : boolModel.toString();
                viewModel.value = isNumericExpression(boolValue) ? ExpressionCalculator.calculateExpression(boolValue) : boolValue;
                viewModel.enabled = boolModel != null && boolModel.enabled;
            }
        }
        return viewModel;
    }

    /**
     * 解析参数的模板
     */
    @Deprecated
    public static String resolvePlaceholders(String template, TreeMerger.VariableScope contextData) {
        // Replaces each {key} with contextData.resolve(key). An unresolved key keeps its original
        // "{key}" text, and a brace containing a non-key character is abandoned and copied as
        // ordinary text. For example, "Hi {name}!" with name resolving to "Bob" gives "Hi Bob!". A
        // later '{' restarts the key, so "{{a}" treats "{a}" as the placeholder.
        if (!TextUtils.isEmpty(template)) {
            int previousStart = 0;
            int openBraceIndex = -1;
            StringBuilder sb = new StringBuilder(template.length());
            StringBuilder viewModelName = new StringBuilder(template.length());
            for (int i = 0; i < template.length(); i++) {
                char ch = template.charAt(i);
                if (ch == '{') {
                    openBraceIndex = i;
                    viewModelName.setLength(0);
                } else if (ch == '}') {
                    // A '}' that does not close an open key is ordinary text, copied later along
                    // with the surrounding span.
                    if (openBraceIndex != -1 && openBraceIndex < i) {
                        String name = viewModelName.toString();
                        sb.append(template.substring(previousStart, openBraceIndex));
                        Object val = contextData.resolve(name);
                        if (val != null) {
                            sb.append(val);
                        } else {
                            sb.append(template.substring(openBraceIndex, i + 1));
                        }
                        previousStart = i + 1;
                        viewModelName.setLength(0);
                        openBraceIndex = -1;
                    }
                } else if (openBraceIndex != -1) {
                    if (isVariableChar(ch)) {
                        viewModelName.append(ch);
                    } else {
                        openBraceIndex = -1;
                        viewModelName.setLength(0);
                    }
                }
            }
            // Copies the text after the last replacement. When nothing was replaced (previousStart
            // 0), this copies the whole template.
            if (previousStart != template.length() || previousStart == 0) {
                sb.append(template.substring(previousStart));
            }
            return sb.toString();
        }
        return template;
    }

    /**
     * 扫描模板，进行文本的解析
     */
    @Deprecated
    public static VariableValue resolveText(Placeholder viewModel, ValueResolver contextData,
                                            DynamicLayoutController controller) {
        // Runs the full scan with enableNull on, so a single unresolved variable or failed
        // formatter makes the result null.
        return evaluateTemplate(viewModel, contextData, controller, true, true);
    }

    /**
     * Scans the template once, buffering plain characters in the deepest TemplateNode2. '{' opens
     * a child node that collects a key, and '}' resolves the key via context.resolve(name,
     * enableNull). '@', '$' and '`' start ternary, formatter and calculation segments, whose
     * results are appended as values. With enableNull, a failure returns null; otherwise failed
     * text is kept or dropped as described below. When shouldEvaluateNested is false, the method
     * returns early with status 2 once syntax beyond plain keys appears, which makes it a cheap
     * probe.
     */
    @Deprecated
    public static VariableValue evaluateTemplate(Placeholder viewModel, ValueResolver context,
                                                 DynamicLayoutController controller, boolean enableNull, boolean shouldEvaluateNested) {

        String template = viewModel.name;
        //		返回值
        VariableValue result = new VariableValue(viewModel);
        // An empty template returns the placeholder wrapped as-is, with no flags changed.
        if (TextUtils.isEmpty(template)) {
            return result;
        }

        final int len = template.length();

        //根节点，保证任意合法的模板都会在根节点退出
        TemplateNode2
                node = new TemplateNode2();
        // The root's start of -1 means no placeholder is open. length only sizes the buffers of
        // child nodes.
        node.parts = new ArrayList<>();
        node.start = -1;
        node.length = len;
        node.buffer = new StringBuilder(len);

        //过往解析中用到的标志变量
        int nestedBraceEnd = -1;
        // nestedBraceEnd holds the index where the current special segment ends. lastBeginIndex
        // points just past the last consumed segment and drives the tail copy at the end.
        // hasNestedBrace stays true while inside a "{{...}}" ternary until its matching brace.
        int lastBeginIndex = 0;
        boolean hasNestedBrace = false;

        for (int i = 0; i < template.length(); i++) {
            char ch = template.charAt(i);//当前字符
            // A '{' opens a placeholder unless it directly follows the open one, in which case
            // "{{" is handled below, or a "{{" ternary is in progress.
            if (ch == '{' && !hasNestedBrace && (node.getStart() == -1 || node.getStart() != i - 1)) {//左大括号
                node.setStart(i);
                node.startNested();
                lastBeginIndex = node.getStart() + 1;
            } else if (ch == '}' && (!hasNestedBrace || nestedBraceEnd == i)) {//右大括号
                if (node.getStart() != -1 && node.getStart() < i) {
                    String name = node.finishString();//截取传参部分
                    Object val = context.resolve(name, enableNull);
                    // With snapshots enabled and a bound controller, an empty key "{}" resolves to
                    // the literal text "{}".
                    if (DynamicLayoutConfig.getSnapshotEnabled() && controller.isBound()) {
                        if (TextUtils.isEmpty(name)) {
                            val = "{}";
                        }
                    }
                    // A JSON-backed value marks the result as dynamic (status 2) and the
                    // placeholder with index 5, and a probe run stops here.
                    if (val instanceof JsonValueModel) {
                        result.status = 2;
                        viewModel.index = 5;
                        if (!shouldEvaluateNested) {
                            return result;
                        }
                    }
                    if (controller != null && controller.getRootModel() != null) {

                        HashMap<String, JsonValueModel> map = controller.getRootModel().getAttributes();
                        String trimValue = "";
                        if (map != null && !TextUtils.isEmpty(trimValue) && map.containsKey(trimValue)) {
                            result.status = 2;
                            viewModel.index = 5;
                            if (!shouldEvaluateNested) {
                                return result;
                            }
                        }
                    }
                    // For the "{{...}}" form, the collected text, inner braces included, is
                    // evaluated as a ternary with extractSymbol false. The ternary's result
                    // replaces whatever context.resolve returned.
                    if (hasNestedBrace) {//如果是 {{ 嵌套，则需要判定三目表达式解析
                        result.status = 2;
                        if (!shouldEvaluateNested) {
                            return result;
                        }
                        VariableValue viewModel3 = parseTernary(viewModel, name, context, controller, false);//解析三目表达式
                        val = viewModel3;
                        hasNestedBrace = false;
                    }
                    // An unresolved key disables the result. Without enableNull, a literal "{}" is
                    // kept (and re-enables the result when the key is empty), while any other
                    // unresolved placeholder is dropped. For example, "a{x}b" with x unknown gives
                    // "ab".
                    if (val == null) {//变量解析失败
                        result.enabled = false;
                        Logger2.error("error, can not process variable ", name);
                        if (enableNull) {
                            return null;
                        }
                        if (node.getStart() < i + 1) {//从报错字符的开始，到最近一个右大括号结束，截取下来返回即可
                            String errMsg = template.substring(node.getStart(), i + 1);
                            if ("{}".equals(errMsg)) {
                                node.appendValue(errMsg);
                                if (TextUtils.isEmpty(name)) {
                                    result.enabled = true;
                                }
                            } else {
                                node.appendValue("");
                            }
                        }
                    } else {
                        // The value is appended as an object, not a string, so a template that is
                        // a single placeholder can return a non-string value unchanged.
                        node.appendValue(val);
                        if (val instanceof VariableValue) {
                            result.enabled = ((VariableValue) val).enabled;
                        }
                    }
                    node.setStart(-1);
                    lastBeginIndex = i + 1;
                } else {
                    // A '}' with no open placeholder flushes pending text and adds a literal "}"
                    // part.
                    node.appendClosingBrace();
                    lastBeginIndex = i + 1;
                }
            } else if (ch == '@') {//艾特符号，用于做三目表达式。使用 @{ ? : } 格式作为三目运算，不影响原有 ? : 逻辑
                //寻找@{}配对的右大括号，如果找到了，直接结束继续往下走，格式：@{acExp?expression_true:expression_false}
                nestedBraceEnd = findClosingBrace(i + 1, template, true);
                // A match guarantees the text is "@{...}", so substring(i + 2, end) is the ternary
                // body. The loop then resumes after the closing brace because i is set to it.
                if (nestedBraceEnd != -1) {
                    result.status = 2;
                    if (!shouldEvaluateNested) {
                        return result;
                    }
                    node.flushBuffer();
                    String expression = template.substring(i + 2, nestedBraceEnd);
                    VariableValue res = parseTernary(viewModel, expression, context, controller, true);//解析三目表达式
                    node.appendValue(res.value);
                    result.enabled = res.enabled;
                    node.setStart(-1);
                    lastBeginIndex = nestedBraceEnd + 1;
                    i = nestedBraceEnd;
                } else {//没找到，直接把@符号加进去
                    node.appendChar(ch);
                }
            } else if (ch == '$') {//美元符号，用于格式化文本，格式为 ${ 格式化方法, 参数1, 参数2 ... }
                ArrayList<Object> args = null;
                int endIndex = -1;
                // Any '$' marks the result dynamic and ends a probe run, even one not followed by
                // '{'.
                result.status = 2;
                if (!shouldEvaluateNested) {
                    return result;
                }
                int posStart = i + 1;
                if (!TextUtils.isEmpty(template)) {
                    //寻找对应的右大括号{}
                    if (posStart >= 0 && posStart < (template.length() - 1) && template.charAt(posStart) == '{') {
                        int nestedCount = 1;
                        ArrayList<String> params = new ArrayList<String>();
                        StringBuilder paramContent = new StringBuilder();
                        for (int j = i + 2; j < template.length(); j++) {
                            char c = template.charAt(j);
                            if (c == '{') {
                                nestedCount++;
                            } else if (c == '}') {
                                nestedCount--;
                                if (nestedCount == 0) {
                                    endIndex = j;
                                }
                            }
                            if (c != ',' && nestedCount != 0) {
                                paramContent.append(c);
                            } else {
                                String param = null;
                                // Only the first two parameters (formatter name and method) are
                                // trimmed of spaces and tabs; the rest keep their whitespace. For
                                // example, "${ fmt , date , {t}}" gives "fmt", "date" and " {t}".
                                if (params.size() < 2) {
                                    String str = paramContent.toString();
                                    int l = 0;
                                    if (str != null) {
                                        int len2 = str.length();
                                        while (l < len2 && (str.charAt(l) == ' ' || str.charAt(l) == '\t')) {
                                            l++;
                                        }
                                        while (l < len2 && (str.charAt(len2 - 1) == ' ' || str.charAt(len2 - 1) == '\t')) {
                                            len2--;
                                        }
                                        if (l > 0 || len2 < str.length()) {
                                            param = str.substring(l, len2);
                                        } else {
                                            param = str;
                                        }
                                    }
                                } else {
                                    param = paramContent.toString();
                                }
                                params.add(param);
                                paramContent.setLength(0);
                            }
                            if (nestedCount == 0) {
                                break;
                            }
                        }
                        //二次解析参数模版，获得结果后退出
                        if (params.size() >= 2 && endIndex > posStart) {
                            args = new ArrayList<Object>(params.size() + 1);
                            String formatterName = params.get(0).replaceAll("\"", "");
                            args.add(formatterName);
                            boolean isSlice = params.size() > 1 && TextUtils.equals(params.get(1), "some");
                            boolean isGetTextWidth = params.size() > 1 && TextUtils.equals(params.get(1), "get_text_width");
                            ArgsProcessor processor = isSlice ? new TailContextArgs(params, controller, context) :
                                    isGetTextWidth ? new ContextArgs(params, controller, context) :
                                            new PlainArgs(params, controller, context);
                            processor.process(args);
                            args.add(endIndex);
                        } else {
                            args = null;
                        }
                    }
                }
                int len_args = args != null ? args.size() : 0;
                // Fewer than three entries means no usable call, so '$' is kept as text and the
                // following "{...}" is scanned as an ordinary placeholder.
                if (args == null || len_args < 3) {
                    node.appendChar(ch);
                } else {
                    int j = 0;
                    node.flushBuffer();
                    String formatName = (String) args.get(j++);

                    // With no controller or no processor of that name, the '$' is dropped and
                    // scanning continues at the next character, so the braces are read as normal
                    // template text.
                    if (controller == null || controller.findProcessorByName(formatName) == null) {
                        continue;
                    }
                    TextFormatter fragmentTemplateParser = controller.findProcessorByName(formatName);

                    String formatterName = (String) args.get(j++);
                    // formatterArgs holds the entries between the method name and the trailing
                    // index, or is null when there are none. For example, [fmt, date, X, 12] gives
                    // [X].
                    Object[] formatterArgs = len_args - 3 > 0 ? new Object[len_args - 3] : null;
                    for (int k = j; k < len_args - 1; k++) {
                        formatterArgs[k - j] = args.get(k);
                    }
                    nestedBraceEnd = (Integer) args.get(len_args - 1);//最终应该结束的大括号的下标，如果报错，应从这个索引还原
                    // A null from the formatter disables the result. It returns null under
                    // enableNull; otherwise it keeps the raw "${...}" text.
                    String text = fragmentTemplateParser.format2(formatterName, formatterArgs);
                    if (text != null) {
                        node.appendValue(text);
                    } else {
                        result.enabled = false;
                        Logger2.error("error, can not process expression ", formatterName, Arrays.toString(formatterArgs));
                        if (enableNull) {
                            return null;
                        }
                        if (i < nestedBraceEnd + 1) {
                            node.appendValue(template.substring(i, nestedBraceEnd + 1));
                        }
                    }
                    node.setStart(-1);
                    lastBeginIndex = nestedBraceEnd + 1;
                    i = nestedBraceEnd;
                }
            } else if (ch == '`') {//反引号，用于数学字符串计算处理
                //每个 ` 都要有一个对应的 ` ，这样才能处理字符串计算
                //寻找两侧反引号的下标索引
                int posStart = i + 1;
                // A backtick pairs with the next backtick; backtick segments do not nest. The
                // inner text is expanded with enableNull off and then calculated; for example,
                // "`{a}*2`" with a = 3 passes "3*2" to ExpressionCalculator. An empty calculation
                // or a failed expansion keeps the raw expression text.
                nestedBraceEnd = template.indexOf("`", posStart);
                if (nestedBraceEnd != -1) {
                    result.status = 2;
                    if (!shouldEvaluateNested) {
                        return result;
                    }
                    node.flushBuffer();
                    String expression = template.substring(posStart, nestedBraceEnd);//截取表达式
                    VariableValue res = evaluateTemplate(new Placeholder(expression), context, controller, false, true);//解析表达式
                    String text;
                    if (res != null && !TextUtils.isEmpty(text = ExpressionCalculator.calculateExpression(res.asString()))) {
                        res = new VariableValue(viewModel, text);
                    } else {
                        res = new VariableValue(viewModel, expression);
                    }
                    node.appendValue(res.value);
                    result.enabled = res.enabled;
                    node.setStart(-1);
                    lastBeginIndex = nestedBraceEnd + 1;
                    i = nestedBraceEnd;
                } else {//如果没找到对应的另一半，就直接把 ` 加进去
                    node.appendChar(ch);
                }
            } else if (node.getStart() != -1) {
                //如果当前字符是 { 并且上一个字符也是 {
                if (ch == '{' && node.getStart() == i - 1) {
                    // For "{{", the search starts at the first brace and needs a '?' and ':'. On
                    // success, nested ternary mode begins with the second '{' kept in the name.
                    // Otherwise the second brace opens a new, deeper placeholder.
                    nestedBraceEnd = findClosingBrace(i - 1, template, true);
                    if (nestedBraceEnd != -1) {
                        node.appendChar(ch);
                        hasNestedBrace = true;
                        continue;
                    } else {//寻找匹配的 } 没有找到，这个 { 只是截止符而已
                        node.setStart(i);
                        node.startNested();
                        continue;
                    }
                }
                // Key characters, '!' and any character in nested mode extend the name. Any other
                // character abandons the placeholder: the deepest child and its collected name are
                // detached, a literal "{" is added to its parent, and the character continues as
                // plain text.
                if (isVariableChar(ch) || ch == '!' || hasNestedBrace) {
                    node.appendChar(ch);
                } else {//没有成对的{}的话，只是一个停止符号
                    TemplateNode2 node1 = node;
                    while (node1.child != null && node1.child.child != null) {
                        node1 = node1.child;
                    }
                    node1.child = null;
                    node1.parts.add("{");
                    node.setStart(-1);
                    node.clearBuffer();
                    node.appendChar(ch);
                }
            } else {//不是特殊字符，放入到缓冲中即可
                node.appendChar(ch);
            }
        }

        // Text after lastBeginIndex is copied straight from the template, because characters still
        // in the root buffer are not included by toValue. A lastBeginIndex of 0 means no brace was
        // seen and no segment was consumed, so the template is marked as plain (status 0, index
        // 0).
        if (lastBeginIndex == 0 || lastBeginIndex != template.length()) {//把剩余未解析的部分原样放入
            if (lastBeginIndex == 0) {
                result.status = 0;
                viewModel.index = 0;
            }
            String text = template.substring(lastBeginIndex);
            if (!TextUtils.isEmpty(text)) {
                node.appendValue(text);
            }
        }

        // Several parts are joined into one string, and index -1 marks the placeholder as mixed. A
        // single part is returned as its own object. With no parts the template itself is
        // returned, and an enabled result is disabled and logged.
        if (node.parts.size() > 1) {//如果 list 中添加了两个以上不同类型的内容，就加工成String直接返回，如 `计算` ${格式化}
            result.value = node.toValue();
            viewModel.index = -1;
        } else if (node.parts.size() == 1) {//只有一个结果，直接返回
            result.value = node.toValue();
        } else {//如果啥也没有，直接返回传参
            result.value = template;
            if (result.enabled) {
                result.enabled = false;
                Logger2.error("error, can not process text ", template);
            }
        }

        return result;
    }

    /**
     * 判断模板中的所有变量是否都为真
     */
    public static boolean allConditionsTrue(Placeholder viewModel, VariableProvider contextData) {
        // Returns false as soon as any {key} resolves to an empty value or to "false" in any
        // letter case. A null placeholder, an empty template or a template with no keys gives
        // true. Unlike isTruthy, a value of "0" counts as true here.
        if (viewModel != null) {
            String template = viewModel.name;
            if (!TextUtils.isEmpty(template)) {
                int openBraceIndex = -1;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < template.length(); i++) {
                    char ch = template.charAt(i);
                    if (ch == '{') {
                        openBraceIndex = i;
                    } else if (ch == '}') {
                        if (openBraceIndex != -1 && openBraceIndex < i) {
                            String variableName = sb.toString();
                            String variableValue = contextData.getValue(variableName);
                            if (TextUtils.isEmpty(variableValue) || "false".equalsIgnoreCase(variableValue)) {
                                return false;
                            }
                            sb.setLength(0);
                            openBraceIndex = -1;
                        }
                    } else if (openBraceIndex != -1) {
                        if (isVariableChar(ch)) {
                            sb.append(ch);
                        } else {
                            openBraceIndex = -1;
                            sb.setLength(0);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Deprecated
    public static boolean isTruthy(String value) {
        // Empty text, an exact "0", and "null", "false" or "no" in any letter case are false;
        // anything else, such as "FALSE " with a trailing space, is true.
        return !TextUtils.isEmpty(value) &&
                !"0".equals(value) &&
                !"null".equalsIgnoreCase(value) &&
                !"false".equalsIgnoreCase(value) &&
                !"no".equalsIgnoreCase(value);
    }

    /**
     * Forms a chain in which each open '{' pushes a child. Nearly every mutating call is forwarded
     * to the deepest node (the one with no child), so callers only hold the root. setStart writes
     * to the deepest node before startNested adds a child, which is why getStart reads the start
     * from the deepest node's parent.
     */
    public static final class TemplateNode2 {
        /**
         * parent links a child back so finishString can detach it; child is the next deeper open
         * placeholder, or null.
         */
        public TemplateNode2 parent;
        public TemplateNode2 child;

        /**
         * buffer holds plain characters not yet moved into parts; start is the index of this
         * level's open '{', or -1.
         */
        public StringBuilder buffer;
        public int start;
        public int length;
        /**
         * parts holds text chunks and resolved values in order; values stay objects until toValue
         * joins them.
         */
        public ArrayList<Object> parts;

        public final void appendValue(Object value) {
            if (this.child != null) {
                this.child.appendValue(value);
            } else {
                this.parts.add(value);
            }
        }

        /**
         * Always adds the buffer as a part, even when empty, before "}", so each call adds two
         * parts.
         */
        public final void appendClosingBrace() {
            if (this.child != null) {
                this.child.appendClosingBrace();
            } else {
                String buffer = this.buffer.toString();
                this.parts.add(buffer);
                this.buffer.setLength(0);
                this.parts.add("}");
            }
        }

        public final void appendChar(char ch) {
            if (this.child != null) {
                this.child.appendChar(ch);
            } else {
                this.buffer.append(ch);
            }
        }

        /**
         * Moves any pending text into parts first so it keeps its order before the new child's
         * content.
         */
        public final void startNested() {
            if (this.child != null) {
                this.child.startNested();
            } else {
                if (!TextUtils.isEmpty(this.buffer)) {
                    this.parts.add(this.buffer.toString());
                    this.buffer.setLength(0);
                }
                TemplateNode2 child = new TemplateNode2();
                child.parts = new ArrayList<Object>();
                child.start = -1;
                child.parent = this;
                child.length = this.length;
                child.parts = new ArrayList<Object>();
                child.buffer = new StringBuilder(child.length);
                this.child = child;
            }
        }

        public final void flushBuffer() {
            if (this.child != null) {
                this.child.flushBuffer();
            } else if (this.buffer.length() != 0) {
                this.parts.add(this.buffer.toString());
                this.buffer.setLength(0);
            }
        }

        /**
         * Returns the start held by the deepest node's parent, which is where setStart stored the
         * index of the currently open brace.
         */
        public final int getStart() {
            return (this.child != null && this.child.child != null)
                    ? this.child.getStart()
                    : this.start;
        }

        /**
         * Returns the deepest node's parts plus its buffer as the placeholder name and detaches
         * that node. For example, after "{user.name" the result is "user.name". The root has no
         * parent and is never detached.
         */
        public final String finishString() {
            if (this.child != null) {
                return this.child.finishString();
            } else {
                String value = this.toValue().toString() + this.buffer;
                if (this.parent != null) {
                    this.parent.child = null;
                }
                this.buffer.setLength(0);
                return value;
            }
        }

        /**
         * One part is returned as-is, several are concatenated, and none gives "". An attached
         * child is appended after a literal "{", so an unclosed placeholder reappears as text. A
         * child's buffer is not included.
         */
        public final Object toValue() {
            Object value = null;
            if (this.parts.size() > 1) {
                StringBuilder builder = new StringBuilder();
                for (Object part : this.parts) {
                    builder.append(part);
                }
                value = builder.toString();
            } else if (this.parts.size() == 1) {
                value = this.parts.get(0);
            } else {
                value = "";
            }
            if (this.child != null) {
                value = ((value != null ? value.toString() : "")) + "{" + this.child.toValue();
            }
            return value;
        }

        /**
         * Writes to the deepest node, which becomes the parent once startNested adds a child.
         */
        public final void setStart(int start) {
            if (this.child != null) {
                this.child.setStart(start);
            } else {
                this.start = start;
            }
        }

        public final void clearBuffer() {
            if (this.child != null) {
                this.child.clearBuffer();
            } else {
                this.buffer.setLength(0);
            }
        }
    }

    /**
     * 逐个解析参数模版，解析失败时原样加入，如 ${1, 2}
     */
    public static final class PlainArgs implements ArgsProcessor {
        public final ArrayList<String> args;
        public final DynamicLayoutController controller;
        public final ValueResolver context;

        public PlainArgs(ArrayList<String> args, DynamicLayoutController controller, ValueResolver context) {
            this.args = args;
            this.controller = controller;
            this.context = context;
        }

        @Override
        public final void process(ArrayList<Object> output) {
            // Starts at 1 because the caller has already added the formatter name; the method name
            // is also expanded. Each entry is expanded with enableNull off, and a null value keeps
            // the raw parameter text.
            for (int i = 1; i < args.size(); i++) {
                String arg = args.get(i);
                VariableValue param = evaluateTemplate(new Placeholder(arg), context, controller, false, true);
                Object objParam = param == null ? null : param.value;
                if (objParam != null) {
                    output.add(objParam);
                } else {
                    output.add(arg);
                }
            }
        }
    }

    /**
     * 逐个解析参数模版，最后追加 controller，交给 {@link TextFormatter} 处理
     */
    public static final class ContextArgs implements ArgsProcessor {
        public final ArrayList<String> args;
        public final DynamicLayoutController controller;
        public final ValueResolver context;

        public ContextArgs(ArrayList<String> args, DynamicLayoutController controller, ValueResolver context) {
            this.args = args;
            this.controller = controller;
            this.context = context;
        }

        @Override
        public final void process(ArrayList<Object> output) {
            for (int i = 1; i < args.size(); i++) {
                String arg = args.get(i);
                VariableValue param = evaluateTemplate(new Placeholder(arg), context, controller, false, true);
                Object variable = param == null ? null : param.value;
                if (variable != null) {
                    output.add(variable);
                } else {
                    output.add(arg);
                }
            }
            // The controller comes after every parameter, so the caller's args end with the
            // controller and then the closing-brace index.
            output.add(controller);
        }
    }

    /**
     * 解析除最后一个以外的参数模版，最后一个参数原样加入并追加 controller，交给 {@link TextFormatter} 处理
     */
    public static final class TailContextArgs implements ArgsProcessor {
        public final ArrayList<String> args;
        public final DynamicLayoutController controller;
        public final ValueResolver context;

        public TailContextArgs(ArrayList<String> args, DynamicLayoutController controller, ValueResolver context) {
            this.args = args;
            this.controller = controller;
            this.context = context;
        }

        @Override
        public final void process(ArrayList<Object> output) {
            // Every entry except the last is expanded; the last is kept raw, whitespace included,
            // and followed by the controller. For example, ["fmt", "some", " {list}", " 3"] gives
            // [expanded "some", expanded " {list}", " 3", controller].
            for (int i = 1; i < args.size(); i++) {
                String arg = args.get(i);
                boolean isLast = (i == args.size() - 1);
                if (isLast) {
                    output.add(arg);
                    output.add(controller);
                } else {
                    VariableValue param = evaluateTemplate(new Placeholder(arg), context, controller, false, true);
                    Object variable = param == null ? null : param.value;
                    if (variable != null) {
                        output.add(variable);
                    } else {
                        output.add(arg);
                    }
                }
            }
        }
    }

    /**
     * Implementations append their entries after the formatter name already in output; the caller
     * appends the closing-brace index afterwards.
     */
    public interface ArgsProcessor {
        void process(ArrayList<Object> output);
    }
}
