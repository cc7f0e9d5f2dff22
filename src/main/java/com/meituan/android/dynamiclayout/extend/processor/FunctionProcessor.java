/*
 * Evaluates named template functions and returns each result as a String. getName reports the name
 * "fn", and format2 picks the function by name in one switch. Most branches check the parameter
 * count and types first, then fall back to "0", "", "{}", an empty JSON array or null. The three
 * fields are set in the constructor and shared by every call: the context drives screen, unit and
 * text-width work, the clock supplies the current time for "date", and the JSON object is the
 * source searched by "get_theme". The static helpers formatString, mergeInto, arrayContains and
 * maxOrMin hold the logic of the larger functions, and "some" and "get_text_width" take a
 * DynamicLayoutController from their parameters rather than from the fields.
 */
package com.meituan.android.dynamiclayout.extend.processor;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.utils.j;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.controller.SystemClock2;
import com.meituan.android.dynamiclayout.utils.DisplayMetricsHelper;
import com.meituan.android.dynamiclayout.utils.ExpressionCalculator;
import com.meituan.android.dynamiclayout.utils.JsonFixer;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.SafeConvertUtil;
import com.meituan.android.dynamiclayout.utils.TextLayoutUtils;
import com.meituan.android.dynamiclayout.utils.TimeSpanFormatter;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.utils.VariableUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextFormatter through getName and format2; instances hold no mutable state beyond the
 * three final fields.
 */
public final class FunctionProcessor implements TextFormatter {
    /**
     * "true" and "false" as produced by Boolean.toString; "some" compares each evaluated
     * expression against TRUE_STRING and otherwise returns FALSE_STRING.
     */
    public static final String TRUE_STRING = Boolean.TRUE.toString();
    public static final String FALSE_STRING = Boolean.FALSE.toString();
    /**
     * Fallback passed for each version segment, so a segment that cannot be read, or one that
     * literally reads -1, makes version_compare return an empty string.
     */
    private final static int VERSION_COMPARE_ERROR = -1;
    /**
     * Returned by array_length, string_length and map_length when their argument is missing or of
     * the wrong type.
     */
    private final static String DEFAULT_VALUE = "0";
    /**
     * Fixed-size list from Arrays.asList; each name here has a matching case label in format2, and
     * each case label appears here.
     */
    public final List<String> FUNCTION_NAMES = Arrays.asList(
            "array_length", "date_format", "time_span_format",
            "string_length", "map_length", "screen_width",
            "screen_height", "pt2px", "vpt2px", "dp2px",
            "sp2px", "hpt2px", "wpt2px", "string_format",
            "date", "version_compare", "sub_string",
            "ceil", "floor", "round",
            "string_find", "string_replace", "string_range_replace",
            "get_theme", "opt_value",
            "escape",
            "merge", "some", "map", "flat",
            "arrayOf", "array_contains_any", "array_contains_all", "string_console","parse_query_string","decode_uri_component","get_text_width","abs","max","min",
            "string_trim","array_merge"
            );

    /**
     * Used for screen size, unit conversion, dp conversion and display density; format2 copies it
     * into a local of the same name.
     */
    public final Context context;
    /**
     * Time source for "date"; when null, System.currentTimeMillis is used instead.
     */
    public final SystemClock2 controller;
    /**
     * Root object searched by path in "get_theme"; when null, "get_theme" returns only its
     * default.
     */
    public final JSONObject data;

    /**
     * Stores the three collaborators as given; none is checked for null here.
     */
    public FunctionProcessor(SystemClock2 controller, Context context, JSONObject jsonObject) {
        this.controller = controller;
        this.context = context;
        this.data = jsonObject;
    }

    /**
     * Returns "fn", the name under which this formatter identifies itself.
     */
    @Override
    public final String getName() {
        return "fn";
    }

    /**
     * Walks the format left to right, copying literal text between placeholders and consuming one
     * parameter per %s, %d-style or %f/%g-style placeholder in order. For example "%s costs %.2f"
     * with "tea" and 3.456 gives "tea costs 3.46". If there are more placeholders than parameters,
     * the index runs past the array and the exception propagates; format2 catches it and returns
     * "".
     */
    public static String formatString(String format, Object[] parameters) {
        StringBuilder builder = new StringBuilder();
        // One pattern finds any supported placeholder, and the two narrower patterns below then
        // classify the matched text; width and precision digits are allowed, for example "%05d" or
        // "%.3g".
        Pattern allPattern = Pattern.compile("(%s)|(%[0-9]*d)|(%[0-9]*\\.?[0-9]*([fg]))");
        Pattern dPattern = Pattern.compile("%[0-9]*d");
        Pattern fPattern = Pattern.compile("%[0-9]*\\.?[0-9]*([fg])");

        // currentFindIndex marks the end of the last copied placeholder, and
        // currentUsedParameterIndex is the next parameter to consume.
        int currentFindIndex = 0;
        int currentUsedParameterIndex = 0;
        Matcher matcher = allPattern.matcher(format);
        while(matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();
            // Copies the literal text before this placeholder unchanged.
            builder.append(format, currentFindIndex, matchStart);
            String matchName = matcher.group();
            // The character after '%' is 's' only for %s; %d and %f forms have a digit, a '.' or
            // their letter in that position.
            char nameType = matchName.charAt(1);
            // %s appends the parameter via StringBuilder.append, so a null parameter prints as
            // "null".
            if(nameType == 's') {
                // string
                builder.append(parameters[currentUsedParameterIndex]);
            } else if (dPattern.matcher(matchName).matches()){
                // When no Long is obtained from the parameter, the whole result becomes "" rather
                // than a partial string.
                Long number = j.E(parameters[currentUsedParameterIndex]);
                if(number == null) {
                    return "";
                }
                // The matched spec is reused as the Java format, so "%03d" with 7 gives "007";
                // String.format uses the default locale.
                builder.append(String.format(matchName, number));
            } else if (fPattern.matcher(matchName).matches()) {
                // As with %d, a parameter that yields no Double turns the whole result into "".
                Double number = j.z(parameters[currentUsedParameterIndex]);
                if(number == null) {
                    return "";
                }
                // 先统一转换为double
                String result = String.format(matchName.replace('g','f'), number);
                // For %g the digits are first produced as %f and then trimmed. For example "%.3g"
                // with 2.5 gives "2.500" and then "2.5"; with 1200.0 and "%.1g", "1200.0" is
                // stripped to 1.2E+3 and toPlainString prints it as "1200".
                int char_g_index = matchName.indexOf('g');
                if (char_g_index !=-1) {
                    BigDecimal bigDecimal = new BigDecimal(result);
                    // Zero is rebuilt as an unscaled BigDecimal so it prints as "0" instead of
                    // keeping "0.000".
                    if(bigDecimal.signum() == 0) {
                        bigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        bigDecimal = bigDecimal.stripTrailingZeros();
                    }
                    result = bigDecimal.toPlainString();
                }
                builder.append(result);
            } else {
                // 报警并停止解析, 保留剩余部分原样
                Logger2.alarm("string_format", "格式化字符串出错, 格式字符串: %s", format);
                // Leaving the loop here keeps currentFindIndex at the previous match end, so the
                // tail step appends the rest of the format as it was.
                break;
            }

            // Each handled placeholder consumes exactly one parameter, even %s with a null value.
            currentUsedParameterIndex++;
            currentFindIndex = matchEnd;
        }

        // Appends any literal text after the last placeholder, or the whole format when nothing
        // matched.
        if(currentFindIndex < format.length()) {
            builder.append(format.substring(currentFindIndex));
        }

        return builder.toString();
    }

    /**
     * Deep-merges needMerge into target in place. When both sides hold a JSONObject under a key,
     * it recurses; otherwise the source value replaces the target value, so arrays are replaced,
     * not joined. For example target {"a":{"x":1},"b":[1]} with {"a":{"y":2},"b":[2]} becomes
     * {"a":{"x":1,"y":2},"b":[2]}.
     */
    public static void mergeInto(JSONObject target, JSONObject needMerge) throws JSONException {
        Iterator<String> keys = needMerge.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object sourceValue = needMerge.get(key);
            // The has check comes first because JSONObject.get throws when the key is missing.
            Object targetValue = target.has(key) ? target.get(key) : null;
            if (sourceValue instanceof JSONObject && targetValue instanceof JSONObject) {
                mergeInto((JSONObject) targetValue, (JSONObject) sourceValue);
            } else {
                target.put(key, sourceValue);
            }
        }
    }

    /**
     * The first parameter is the haystack, a List or a JSONArray, and each later non-null
     * parameter is a needle compared by its toString with List.contains. Since the match uses
     * equals against a String, only String elements can match. With ["a","b"] and needles "b","c",
     * the any form gives "1" and the all form gives "0". Fewer than two parameters give "0".
     */
    public static String arrayContains(boolean containAll, Object... parameters) {
        String funName = containAll ? "array_contains_all" : "array_contains_any";
        if(parameters == null || parameters.length < 2) {
            return "0";
        }
        try {
            // A JSONArray is copied into a list so both input kinds go through the same contains
            // check below.
            Object first = parameters[0];
            List<Object> arrays = null;
            if (first instanceof List) {
                arrays = ((List<Object>) first);
            } else if (first instanceof JSONArray){
                JSONArray array = (JSONArray) first;
                arrays = new ArrayList<>();
                for(int i = 0; i < array.length(); ++i) {
                    Object current = array.get(i);
                    // Null elements are left out of the copied list.
                    if (current == null) {
                        continue;
                    }
                    arrays.add(current);
                }
            }
            // A haystack of any other type, or one with no elements, is logged and gives "0".
            if (arrays == null || arrays.isEmpty()) {
                Logger2.logError(funName, "processArrayContainsFunction 数组类型错误:%s", first);
                return "0";
            }
            // Starts at "0", so if every needle is null the result stays "0" for both forms.
            String value = "0";
            for(int i = 1; i < parameters.length; ++i) {
                if (parameters[i] == null) {
                    continue;
                }
                String checkItem = parameters[i].toString();
                // The any form returns "1" on the first hit. The all form returns "0" on the first
                // miss and otherwise ends with "1".
                if(arrays.contains(checkItem)) {
                    value = "1";
                    if(!containAll) {
                        return value;
                    }
                } else {
                    if(containAll) {
                        return "0";
                    }
                    value = "0";
                }
            }
            return value;
        } catch (Throwable throwable) {
            Logger2.logError(funName, "processArrayContainsFunction", throwable);
        }
        return "0";
    }

    /**
     * Folds all parameters into one double, keeping the larger value for max and the smaller for
     * min. The result is always printed as a double, so values 3, 7 and 5 give "7.0". With no
     * parameters it gives "0".
     */
    public static String maxOrMin(boolean isMax, Object... parameters) {
        if (parameters == null || parameters.length == 0) {
            return "0";
        }
        double target = j.A(parameters[0]);
        for (int i = 1;i < parameters.length; i++) {
            double current = j.A(parameters[i]);
            if (isMax && current > target) {
                target = current;
            } else if (!isMax && current < target) {
                target = current;
            }
        }
        return String.valueOf(target);
    }

    /**
     * Dispatches on the function name and returns the result text. It returns null for an empty or
     * unknown name, and for the cases that break out on bad arguments (date_format,
     * time_span_format, map_length with no parameters, string_format, version_compare, sub_string,
     * date, string_find, string_replace, string_range_replace, escape). Other cases return their
     * own fallback values instead.
     */
    @Override
    public final String format2(String expression, Object... parameters) {
        if (!TextUtils.isEmpty(expression)) {
            Context context = this.context;
            switch (expression) {
                // Counts elements of a JSONArray or a List; anything else gives "0".
                case "array_length":
                    if (parameters != null && parameters.length > 0) {
                        Object array = parameters[0];
                        if (array instanceof JSONArray) {
                            return String.valueOf(((JSONArray) array).length());
                        }
                        if (array instanceof List) {
                            return String.valueOf(((List<?>) array).size());
                        }
                    }
                    return DEFAULT_VALUE;
                case "date_format":
                    if(parameters != null && parameters.length == 2) {
                        // Needs exactly two parameters: the SimpleDateFormat pattern first, then
                        // the timestamp in milliseconds, which falls back to 0. The pattern is
                        // applied in the default locale.
                        long timestamp = j.D(0, parameters[1]);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(String.valueOf(parameters[0]), Locale.getDefault());
                        return simpleDateFormat.format(timestamp);
                    }
                    break;
                case "time_span_format":
                    if(parameters != null && parameters.length == 2) {
                        long timess = j.D(0, parameters[1]);
                        TimeSpanFormatter formatter = new TimeSpanFormatter(String.valueOf(parameters[0]));
                        return formatter.format(timess);
                    }
                    break;
                case "string_length":
                    if (parameters != null && parameters.length > 0) {
                        String string = String.valueOf(parameters[0]);
                        // Counts Unicode code points rather than UTF-16 units, so "a" followed by
                        // an emoji outside the BMP counts as 2, not 3. A null parameter becomes
                        // the text "null" and counts as 4.
                        return "" + string.codePointCount(0, string.length());
                    }
                    return DEFAULT_VALUE;
                case "map_length":
                    if (parameters != null && parameters.length > 0) {
                        // Gives the key count of a JSONObject, or "0" for any other value; with no
                        // parameters it breaks out to null.
                        if (parameters[0] instanceof JSONObject) {
                            return "" + ((JSONObject) parameters[0]).length();
                        }
                        return DEFAULT_VALUE;
                    }
                    break;
                case "screen_width":
                case "screen_height":
                    int screenValue;
                    // Both names share this branch and differ only in taking the x or y of the
                    // real screen size in pixels.
                    if (TextUtils.equals(expression, "screen_width")) {
                        screenValue = DisplayMetricsHelper.getRealScreenSize(context).x;
                    } else {
                        screenValue = DisplayMetricsHelper.getRealScreenSize(context).y;
                    }
                    if (parameters != null && parameters.length> 0) {
                        Object unit = parameters[0];
                        if (unit instanceof String && TextUtils.equals((String)unit, "dp")) {
                            // Only the exact String "dp" as first parameter switches to the dp
                            // value; any other unit keeps pixels.
                            return String.valueOf(ValueConvertUtil.px2dp(context, screenValue));
                        }
                    }
                    return "" + screenValue;

                case "pt2px":
                case "dp2px":
                case "sp2px":
                case "vpt2px":
                case "hpt2px":
                case "wpt2px":
                    if (parameters != null && parameters.length > 0) {
                        // The first parameter is read as a number and narrowed to float, then
                        // converted by the helper matching the name. The px value is printed with
                        // String.valueOf, and with no parameters the result is "".
                        float sourceValue = (float) j.y(parameters[0]);
                        switch (expression) {
                            case "pt2px":
                                return String.valueOf(ValueConvertUtil.designPxToPx(context, sourceValue));
                            case "dp2px":
                                return String.valueOf(ValueConvertUtil.dp2px(context, sourceValue));
                            case "sp2px":
                                return String.valueOf(ValueConvertUtil.spToPx(context, sourceValue));
                            case "wpt2px":
                                return String.valueOf(SafeConvertUtil.convertWidthToPx(context, sourceValue));
                            case "hpt2px":
                                return String.valueOf(SafeConvertUtil.convertHeightToPx(context, sourceValue));
                            case "vpt2px":
                                return String.valueOf(ValueConvertUtil.percentToPx(context, sourceValue));
                        }
                    }
                    return "";
                case "string_format":
                    if (parameters != null && parameters.length > 0) {
                        if(parameters[0] == null) {
                            break;
                        }
                        if(parameters.length == 1) {
                            // With only the format, it is returned as is without placeholder
                            // handling, so "%s" comes back literally.
                            return String.valueOf(parameters[0]);
                        }
                        try {
                            // Parameters after the format are passed as the placeholder values;
                            // any exception from formatString, such as running out of values, is
                            // logged and gives "".
                            Object[] arr = Arrays.copyOfRange(parameters, 1, parameters.length);
                            return formatString(String.valueOf(parameters[0]), arr);
                        } catch (Exception e) {
                            Logger2.logException("process", e);
                            return "";
                        }
                    }
                    break;
                case "version_compare":
                    if (parameters != null && parameters.length == 2) {
                        // Splits both versions on literal dots and compares them segment by
                        // segment as integers, so "1.10" against "1.9" gives "1" because 10 > 9.
                        String[] arr1 = String.valueOf(parameters[0]).split("\\.");
                        String[] arr2 = String.valueOf(parameters[1]).split("\\.");
                        int minLength = Math.min(arr1.length, arr2.length);
                        for (int i = 0; i < minLength; i++) {
                            int arg1 = j.B(VERSION_COMPARE_ERROR, arr1[i]);
                            int arg2 = j.B(VERSION_COMPARE_ERROR, arr2[i]);
                            if (arg1 == VERSION_COMPARE_ERROR || arg2 == VERSION_COMPARE_ERROR) {
                                return "";
                            }
                            if (arg1 - arg2 != 0) {
                                return (arg1 - arg2) > 0 ? "1" : "-1";
                            }
                        }
                        // When all shared segments are equal, the version with more segments wins,
                        // so "1.2" against "1.2.0" gives "-1"; equal lengths give "0".
                        if (arr1.length - arr2.length > 0) {
                            return "1";
                        } else if (arr1.length - arr2.length < 0) {
                            return "-1";
                        }
                        return "0";
                    }
                    break;
                case "sub_string":
                    if (parameters != null && parameters.length >= 2) {
                        String str = String.valueOf(parameters[0]);
                        // Parameters are the string, a start and an optional count, all in code
                        // points; a start or count that cannot be read becomes -1 and then yields
                        // "".
                        int start = j.B(-1, parameters[1]);
                        int length = str.codePointCount(0, str.length());

                        // A start at or beyond the code-point length gives "" before the count is
                        // looked at.
                        if (start >= length) {
                            return "";
                        }
                        // tmp is how many code points remain from start, and it is both the
                        // default count and the cap on it.
                        int tmp = length - start;

                        int end = parameters.length > 2 ? j.B(-1, parameters[2]) : tmp;


                        // A negative start or a count of zero or less gives "".
                        if (start < 0 || end <= 0 ) {
                            return "";
                        }
                        if (end > tmp) { end = tmp; }


                        try {
                            // Code-point positions become UTF-16 offsets, so surrogate pairs are
                            // never split. For example "hello" with start 1 and count 3 gives
                            // "ell", and a count of 10 is capped to 4, giving "ello".
                            return str.substring(str.offsetByCodePoints(0, start), str.offsetByCodePoints(0, start + end));
                        } catch (Exception e) {

                        }
                        return "";
                    }
                    break;
                case "string_trim":
                    if(parameters != null && parameters.length != 0) {
                        if(parameters[0] instanceof String) {
                            // Only a String parameter is trimmed; any other value or no parameter
                            // gives "".
                            return ((String)parameters[0]).trim();
                        }
                    }
                    return "";
                case "ceil":
                case "floor":
                case "round":
                    if (parameters != null && parameters.length > 0) {
                        // The number is rounded by the chosen rule and printed as an int. For 2.5:
                        // ceil 3, floor 2, round 3; for -2.5 round gives -2, since Math.round
                        // rounds halves up.
                        double argument = j.y(parameters[0]);
                        int result = 0;
                        switch (expression) {
                            case "ceil":
                                result = (int) Math.ceil(argument);
                                break;
                            case "floor":
                                result = (int) Math.floor(argument);
                                break;
                            case "round":
                                result = (int) Math.round(argument);
                                break;
                        }
                        return String.valueOf(result);
                    }
                    return "0";
                case "date":
                    if (parameters != null && parameters.length == 1) {
                        // The result is the clock's current milliseconds plus the parameter as a
                        // millisecond offset, so 60000 means one minute from now. The controller
                        // clock is used when one is present, so the result follows whatever time
                        // it reports.
                        long current = controller != null ? controller.currentTimeMillis() : System.currentTimeMillis();
                        Object param = parameters[0];
                        if (param instanceof String) {
                            // A String offset is first passed through
                            // ExpressionCalculator.calculateExpression before the offset is added.
                            return String.valueOf(j.D(0, ExpressionCalculator.calculateExpression((String) param)) + current);
                        }
                        return String.valueOf(j.D(0, param) + current);
                    }
                    break;
                case "string_find":
                    if(parameters != null && parameters.length >= 2) {
                        String src = String.valueOf(parameters[0]);
                        String find = String.valueOf(parameters[1]);
                        int startIndex;
                        if (parameters.length >= 3) {
                            // The optional third parameter is a code-point start index and
                            // defaults to 0.
                            startIndex = j.B(0, parameters[2]);
                        } else {
                            startIndex = 0;
                        }
                        int length = src.codePointCount(0, src.length());
                        // An empty search string, or a start outside the code points of the
                        // source, gives -1.
                        if(startIndex < 0 || startIndex >= length || find.equals("")) {
                            return String.valueOf(-1);
                        }
                        // Searching starts at the UTF-16 offset of the start code point, and the
                        // UTF-16 hit is turned back into a code-point index. For example, finding
                        // "b" in "a", an emoji, "b" hits UTF-16 index 3 and reports 2.
                        int result = src.indexOf(find, src.offsetByCodePoints(0, startIndex));
                        if (result < 0) {
                            return String.valueOf(-1);
                        }
                        return String.valueOf(src.codePointCount(0, result));
                    }
                    break;
                case "string_replace":
                    if(parameters != null && parameters.length >= 2) {
                        String src = String.valueOf(parameters[0]);
                        String rep = String.valueOf(parameters[1]);
                        String replaceStr = "";
                        if(parameters.length >= 3) {
                            replaceStr = String.valueOf(parameters[2]);
                        }
                        // String.replace swaps every literal occurrence, with no regex. A missing
                        // third parameter deletes the matches, so "a-b-c" with "-" gives "abc".
                        return src.replace(rep, replaceStr);
                    }
                    break;
                case "string_console":
                    // Accepts any arguments and always yields an empty string.
                    return "";
                case "string_range_replace":
                    if(parameters != null && parameters.length >= 3) {
                        String src = String.valueOf(parameters[0]);
                        String replace = String.valueOf(parameters[1]);
                        // Replaces a code-point range of the source. Parameters are the source,
                        // the replacement, a start and an optional length. A start outside the
                        // string returns the source unchanged.
                        int startIndex = j.B(-1, parameters[2]);
                        int length = src.codePointCount(0, src.length());
                        if (startIndex >= 0 && startIndex < length) {
                            int replaceLength;
                            // Without a length the rest of the string is replaced; a negative
                            // length returns the source unchanged, and a too-large length is
                            // capped to the remaining code points.
                            if(parameters.length >= 4) {
                                replaceLength = j.B(-1, parameters[3]);
                            } else {
                                // 没有传递replaceLength 取剩余长度
                                replaceLength = length - startIndex;
                            }
                            if(replaceLength < 0) {
                                return src;
                            }
                            if(replaceLength > (length - startIndex)) {
                                replaceLength = length - startIndex;
                            }
                            StringBuilder builder = new StringBuilder();
                            // Code-point bounds become UTF-16 offsets, so "abcdef" with "XY",
                            // start 2 and length 2 gives "ab" + "XY" + "ef" = "abXYef".
                            int utf16StartIndex = src.offsetByCodePoints(0, startIndex);
                            int utf16EndIndex = src.offsetByCodePoints(0, startIndex + replaceLength);
                            builder.append(src.substring(0, utf16StartIndex));
                            builder.append(replace);
                            if(utf16StartIndex < src.length()) {
                                builder.append(src.substring(utf16EndIndex));
                            }
                            src = builder.toString();
                        }
                        return src;
                    }
                    break;
                case "get_theme": {
                    String resultString = "";
                    if(parameters != null && parameters.length > 0) {
                        // The first parameter is a path into data, and the optional second is the
                        // default returned when the path finds nothing or data is null.
                        String key = String.valueOf(parameters[0]);
                        if(parameters.length > 1) {
                            resultString = String.valueOf(parameters[1]);
                        }
                        if(data != null) {
                            // A non-null value at the path always replaces the default, printed
                            // with toString.
                            Object value = JsonFixer.getValueByPath(null, key, data, false);
                            if(value != null) {
                                resultString = value.toString();
                            }
                        }
                    }
                    return resultString;
                }
                case "opt_value":
                    if(parameters != null && parameters.length > 0) {
                        // A null first parameter becomes "null" here, so a null, an empty value
                        // and the text "null" all count as missing.
                        String param = String.valueOf(parameters[0]);
                        // A present value is returned; otherwise the second parameter is used if
                        // given, else "".
                        if(!TextUtils.isEmpty(param) && !"null".equals(param)) {
                            return param;
                        }
                        if(parameters.length > 1) {
                            return String.valueOf(parameters[1]);
                        }
                    }
                    return "";
                case "escape":
                {
                    if(parameters != null && parameters.length == 1) {
                        // Exactly one parameter is passed as text to VariableUtil.escapeQuotes;
                        // any other count breaks out to null.
                        return VariableUtil.escapeQuotes(parameters[0].toString());
                    }
                }
                break;
                case "merge": {
                    // With two or more parameters, each JSONObject, or each String parsed as JSON,
                    // is deep-merged in order into a fresh object, so later keys win. For example
                    // {"a":1,"b":{"x":1}} then {"b":{"y":2}} gives {"a":1,"b":{"x":1,"y":2}}.
                    if (parameters != null && parameters.length >= 2) {
                        if(parameters.length >= 2) {
                            // merge json Object
                            JSONObject tmp = new JSONObject();
                            // Parameters of other types are skipped; a string that fails to parse
                            // is logged and skipped without stopping the rest.
                            for(Object object: parameters) {
                                try {
                                    if(object instanceof JSONObject) {
                                        mergeInto(tmp, (JSONObject) object);
                                    } else if (object instanceof String) {
                                        mergeInto(tmp, new JSONObject((String)object));
                                    }
                                } catch (Throwable throwable) {
                                    Logger2.logError("fn_merge", "processMergeFunction", throwable);
                                }
                            }
                            return tmp.toString();
                        }
                    } else if (parameters != null && parameters.length == 1){
                        Object first = parameters[0];
                        if (first != null) {
                            return first.toString();
                        }
                    }
                    return null;
                }
                case "some":
                {
                    String value = FALSE_STRING;
                    // Requires exactly a JSONArray, an expression String and a
                    // DynamicLayoutController; any other shape gives "false".
                    if(parameters == null || parameters.length != 3 ||
                            !(parameters[0] instanceof JSONArray) || !(parameters[1] instanceof String)||
                            !(parameters[2] instanceof DynamicLayoutController)) {
                        return value;
                    }
                    String funName = "fn_some";
                    String mapString = ((String) parameters[1]);
                    JSONArray jsonArray = (JSONArray) parameters[0];
                    DynamicLayoutController controller = (DynamicLayoutController) parameters[2];
                    if(jsonArray == null || jsonArray.length() == 0) {
                        return value;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // getJSONObject throws for an element that is not an object, so such
                            // elements are logged and skipped while the loop goes on.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if(jsonObject != null) {
                                // The expression is evaluated against each element in turn, and
                                // the first element whose result is exactly "true" ends the loop
                                // with "true".
                                String evaluated = VariableUtil.evaluateStringOrOriginal(controller, mapString, jsonObject, true);
                                if (TextUtils.equals(evaluated, TRUE_STRING)) {
                                    return TRUE_STRING;
                                }
                            }
                        } catch (Throwable throwable) {
                            Logger2.logError(funName, "processSomeFunction Error parsing JSON array at index " + i, throwable);
                        }
                    }
                    return value;
                }
                case "map": {
                    // For each object element of the array, it builds one inner array by joining
                    // the array values found at each path parameter in order. For example
                    // [{"a":[1,2],"b":[3]}] with paths "a" and "b" gives [[1,2,3]]. Without a
                    // JSONArray and at least one path, the result is "[]".
                    if(parameters != null && parameters.length >= 2 && parameters[0] instanceof JSONArray) {
                        JSONArray rootArray = ((JSONArray) parameters[0]);
                        JSONArray result = new JSONArray();
                        for(int i = 0; i < rootArray.length(); i++) {
                            try {
                                Object nestObject = rootArray.get(i);
                                // Elements that are not objects add no entry, so the result can be
                                // shorter than the input.
                                if(nestObject instanceof JSONObject) {
                                    JSONArray nest = new JSONArray();
                                    JSONObject current = ((JSONObject) nestObject);
                                    // Non-String path parameters are skipped.
                                    for(int j = 1; j < parameters.length; j++) {
                                        Object item = parameters[j];
                                        if(item instanceof String) {
                                            String key = (String) item;
                                            Object value = JsonFixer.getValueByPath(null, key, current, false);
                                            // Values at a path that are not arrays add nothing;
                                            // the element still gets its inner array, which may be
                                            // empty.
                                            if(value instanceof JSONArray) {
                                                JSONArray t = (JSONArray) value;
                                                for(int k = 0;k < t.length();k++) {
                                                    nest.put(t.get(k));
                                                }
                                            }
                                        }
                                    }
                                    // An element whose lookup threw is dropped by the empty catch,
                                    // since this put is skipped.
                                    result.put(nest);
                                }
                            } catch (Exception e) {
                            }
                        }

                        return result.toString();
                    }
                    return new JSONArray().toString();
                }
                case "flat": {
                    if(parameters == null || parameters.length < 1) {
                        return new JSONArray().toString();
                    }
                    // Flattens exactly one level: [[1,2],3,[4,[5]]] becomes [1,2,3,4,[5]]. A
                    // non-array or missing root gives "[]".
                    Object root = parameters[0];
                    if(root instanceof JSONArray) {
                        JSONArray rootArray = ((JSONArray) root);
                        JSONArray result = new JSONArray();
                        for(int i = 0; i < rootArray.length(); i++) {
                            try {
                                Object nestItem = rootArray.get(i);
                                if(nestItem instanceof JSONArray) {
                                    JSONArray nestArray = (JSONArray) nestItem;
                                    for(int j = 0;j < nestArray.length();j++) {
                                        result.put(nestArray.get(j));
                                    }
                                } else {
                                    // Non-array items are copied as they are, keeping their
                                    // position relative to the flattened ones.
                                    result.put(nestItem);
                                }
                            } catch (Exception e) {
                            }
                        }
                        return result.toString();
                    }
                    return new JSONArray().toString();
                }
                case "arrayOf":
                {
                    JSONArray jsonArray = new JSONArray();
                    // The first parameter names a type, and only later parameters of that type are
                    // collected in order. For example "number" with 1, "x", 2 gives [1,2]. An
                    // unknown type name collects nothing and gives "[]".
                    if(parameters == null || parameters.length < 2 || !(parameters[0] instanceof String)) {
                        return jsonArray.toString();
                    }
                    String type = (String) parameters[0];
                    for(int i = 1; i < parameters.length; i++) {
                        try {
                            Object compareObject = parameters[i];
                            boolean canPut = false;
                            switch (type) {
                                case "array":
                                    canPut = compareObject instanceof JSONArray;
                                    break;
                                case "number":
                                    canPut = compareObject instanceof Number;
                                    break;
                                case "string":
                                    // For "string", empty strings are left out.
                                    canPut = compareObject instanceof String && !((String) compareObject).isEmpty();
                                    break;
                                case "object":
                                    canPut = compareObject instanceof JSONObject;
                                    break;
                            }
                            if (canPut) {
                                jsonArray.put(compareObject);
                            }
                        } catch (Exception e) {
                        }
                    }
                    return jsonArray.toString();
                }
                case "array_contains_all":
                    // Delegates to arrayContains with containAll true; the haystack is the first
                    // parameter.
                    return arrayContains(true, parameters);
                case "array_merge": {
                    // Concatenates the elements of every JSONArray parameter in order and ignores
                    // other parameters. For example [1], "x" and [2,3] give [1,2,3].
                    JSONArray result = new JSONArray();
                    if(parameters == null || parameters.length == 0) {
                        return result.toString();
                    }
                    for(Object item : parameters) {
                        if (item instanceof JSONArray) {
                            JSONArray arr = (JSONArray) item;
                            for(int i = 0; i < arr.length(); i++) {
                                try {
                                    result.put(arr.get(i));
                                } catch (Exception e) {
                                    Logger2.logError("fn_array_merge", "processArrayMergeFunction error", e);
                                }
                            }
                        }
                    }
                    return result.toString();
                }
                case "array_contains_any":
                    return arrayContains(false, parameters);
                case "parse_query_string": {
                    // 第一个参数 要解析的字符串
                    if(parameters != null && parameters.length >= 1) {
                        // Only a String parameter is parsed; anything else, a parse failure, or a
                        // string without query parameters gives "".
                        Object param = parameters[0];
                        if(param instanceof String) {
                            String urlStr = (String) param;
                            try {
                                // Uri.parse does not validate. getQueryParameterNames throws for
                                // non-hierarchical URIs, which the catch logs.
                                Uri uri = Uri.parse(urlStr);
                                Set<String> set = uri.getQueryParameterNames();
                                if(set != null && set.size() > 0) {
                                    JSONObject result = new JSONObject();
                                    for(String key: set) {
                                        // getQueryParameter returns the first decoded value for a
                                        // key, so a query a=1&a=2&b=x gives {"a":"1","b":"x"}.
                                        String value = uri.getQueryParameter(key);
                                        result.put(key, value);
                                    }
                                    return result.toString();
                                }
                            } catch (Throwable throwable) {
                                Logger2.logThrowable("parse_query_string", "urlStr=%s ex=%s", throwable, urlStr, throwable.getMessage());
                            }
                        }
                    }
                    return "";
                }
                case "decode_uri_component": {
                    if(parameters != null && parameters.length >= 1) {
                        Object param = parameters[0];
                        if(param instanceof String) {
                            String urlStr = (String) param;
                            try {
                                // URLDecoder turns "+" into a space and %XX sequences into UTF-8
                                // characters.
                                return URLDecoder.decode(urlStr, "UTF-8");
                            } catch (Throwable throwable) {
                                Logger2.logThrowable("decode_uri_component", "urlStr=%s ex=%s", throwable, urlStr, throwable.getMessage());
                            }
                            // A malformed escape makes URLDecoder throw, and the input is then
                            // returned undecoded after logging.
                            return urlStr;
                        }
                    }
                    return "";
                }
                case "get_text_width":
                {
                    // Measures rendered text widths. The first parameter is read into a JSON
                    // object with a "contentInfo" array, and the second must be a
                    // DynamicLayoutController. The output is
                    // {"contentResult":[{"type":...,"textInfo":[{"width":...}]}]}, with widths in
                    // dp. Any failed check or exception gives "{}".
                    if(parameters == null || parameters.length < 2 || parameters[0] == null || !(parameters[1] instanceof  DynamicLayoutController)) {
                        return "{}";
                    }

                    try {
                        DynamicLayoutController controller = ((DynamicLayoutController) parameters[1]);
                        // A null from this read, or a missing or empty "contentInfo", ends with
                        // "{}".
                        JSONObject contentParser = j.C(parameters[0]);
                        if(contentParser == null) {
                            return "{}";
                        }
                        JSONArray infoList = contentParser.optJSONArray("contentInfo");
                        if(infoList == null || infoList.length() == 0) {
                            return "{}";
                        }
                        JSONArray result = new JSONArray();
                        for(int i = 0; i < infoList.length(); i++) {
                            Object item = infoList.get(i);
                            JSONObject current = new JSONObject();
                            // An entry object is added before it is filled, so every input entry
                            // has one result at the same index; entries that are skipped stay as
                            // {}.
                            result.put(current);
                            if(item instanceof JSONObject){
                                JSONObject itemObject = ((JSONObject) item);
                                if(itemObject.has("fontSize") && itemObject.has("content")) {
                                    // type defaults to the entry's index as text, so the second
                                    // entry without a type reports "1".
                                    String type = itemObject.optString("type", String.valueOf(i));
                                    String fontSize = itemObject.optString("fontSize");
                                    if(TextUtils.isEmpty(fontSize)) {
                                        continue;
                                    }
                                    // Entries with an empty fontSize, or with no content array or
                                    // an empty one, are skipped and remain {}.
                                    JSONArray array = itemObject.optJSONArray("content");
                                    if(array == null || array.length() == 0) {
                                        continue;
                                    }
                                    String fontFamily = null;
                                    String fontWeight = null;
                                    String fontStyle = null;
                                    // Font family, weight and style are optional and taken only
                                    // from "computeConfig"; absent ones stay null when the
                                    // typeface is built.
                                    if(itemObject.has("computeConfig")) {
                                        JSONObject config = itemObject.optJSONObject("computeConfig");
                                        if (config != null) {
                                            fontFamily = config.optString("fontFamily", null);
                                            fontWeight = config.optString("fontWeight", null);
                                            fontStyle = config.optString("fontStyle", null);
                                        }
                                    }
                                    // The typeface comes from TextLayoutUtils.createTypeface with
                                    // the controller and these three values, and fontSize is
                                    // parsed with the controller's presenter when present.
                                    Typeface typeface = TextLayoutUtils.createTypeface(controller, fontFamily, fontWeight, fontStyle);
                                    DispatcherHolder presenter = controller != null ? controller.getPresenter() : null;
                                    int textSize = ValueConvertUtil.parseSize(context, fontSize, 0, presenter);
                                    // A negative parsed size is clamped to 0 before it is set on
                                    // the paint.
                                    textSize = Math.max(0, textSize);
                                    TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
                                    textPaint.setTextSize(textSize);
                                    textPaint.setTypeface(typeface);
                                    // The paint gets the display density so its measurements match
                                    // the screen.
                                    float density = context.getResources().getDisplayMetrics().density;
                                    textPaint.density = density;
                                    JSONArray textInfo = new JSONArray();
                                    for(int j = 0; j < array.length(); j++) {
                                        // Non-string or missing content items are skipped, so
                                        // textInfo can be shorter than content.
                                        String text = array.optString(j, null);
                                        if(text == null) {
                                            continue;
                                        }
                                        // Measured in pixels with the prepared paint, then
                                        // converted to dp for the output.
                                        float textWidth = TextLayoutUtils.measureTextWidth(text, textPaint, true, false);
                                        JSONObject textWidthObject = new JSONObject();
                                        textWidthObject.put("width", ValueConvertUtil.px2dp(context, textWidth));
                                        textInfo.put(textWidthObject);
                                    }
                                    current.put("type", type);
                                    current.put("textInfo", textInfo);
                                }
                            }
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("contentResult", result);

                        return jsonObject.toString();
                    } catch (Exception e) {
                        Logger2.logError("get_text_width", "getTextWidth error", e);
                        return "{}";
                    }
                }
                case "max":
                case "min": {
                    // Shares maxOrMin, choosing the direction by name; results print as doubles,
                    // such as "7.0".
                    return maxOrMin(TextUtils.equals(expression, "max"), parameters);
                }
                case "abs": {
                    if(parameters == null || parameters.length == 0) {
                        return "0";
                    }
                    // The absolute value is printed as a double, so -3 gives "3.0"; with no
                    // parameters the result is "0".
                    double result = j.A(parameters[0]);
                    return String.valueOf(Math.abs(result));
                }
                default:
                    // Names with no case here give null, so a caller can tell they were not
                    // handled.
                    return null;
            }
        }
        // Reached for a null or empty name, or after any case that breaks out.
        return null;
    }
}
