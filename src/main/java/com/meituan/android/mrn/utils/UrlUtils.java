/*
 * Builds URIs with extra query parameters and Android view intents, and starts activities from any
 * Context. buildUriWithParams can pull a URL's query into a map. appendQueryParams then adds that
 * map and the caller's map to a Uri.Builder, decoding everything first when isUrlSafe shows all of
 * it is already percent-encoded. createViewIntent fills an Intent from optional parts. The two
 * start methods add FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.recce.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unused", "DefaultFileTemplate"})
public final class UrlUtils {

    // Appends query to uri as given; the URL's existing query is neither split out nor checked for
    // encoding.
    public static Uri buildUri(String uri, HashMap query) {
        return buildUriWithParams(uri, query, false);
    }

    /**
     * 构造Uri
     *
     * @param encode 对url中的QueryParams是否做编码处理
     */
    public static Uri buildUriWithParams(String uri, HashMap query, boolean encode) {
        // An empty uri gives null. With encode, the existing query between '?' and '#' is moved
        // into a map, so it passes through the same encoding check as the caller's map. Without
        // encode, the existing query stays in the string untouched.
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        //拆分URL中的QueryParams为HashMap
        HashMap uriQuery = null;
        if (encode) {
            int separator = uri.indexOf('?');
            if (separator >= 0) {
                int end = uri.indexOf('#', separator);
                if (end < 0) end = uri.length();

                String queryString = uri.substring(separator + 1, end);
                uriQuery = new HashMap();
                if (!TextUtils.isEmpty(queryString)) {
                    // Pieces without '=' are dropped, and a repeated key collects its values in a
                    // list in order: "x=1&x=2&y" gives x mapped to [1, 2] and no y.
                    for (String param : queryString.split("&")) {
                        int equalsIndex = param.indexOf('=');
                        if (equalsIndex >= 0) {
                            String key = param.substring(0, equalsIndex);
                            String value = param.substring(equalsIndex + 1);
                            Object existing = uriQuery.get(key);
                            if (existing == null) {
                                uriQuery.put(key, value);
                            } else if (existing instanceof List) {
                                ((List) existing).add(value);
                            } else {
                                ArrayList list = new ArrayList();
                                list.add(existing);
                                list.add(value);
                                uriQuery.put(key, list);
                            }
                        }
                    }
                }

                // 保留'?'，去掉原有的QueryParams
                uri = uri.substring(0, separator + 1) + uri.substring(end);
            }
        }

        Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
        UrlUtils.appendQueryParams(uriBuilder, uriQuery, encode);
        UrlUtils.appendQueryParams(uriBuilder, query, encode);

        return uriBuilder.build();
    }

    //TODO: 是否有更好的解决方法？
    public static boolean isUrlSafe(String text) {
        // Empty text counts as safe. Otherwise every character must be an ASCII letter or digit,
        // one of _-!.~'()*, or a % followed by two hex digits. "a%2Fb" passes, while "a%2", "a b"
        // and "a/b" fail.
        if (TextUtils.isEmpty(text)) return true;

        char[] textChars = text.toCharArray();
        for (int i = 0; i < textChars.length; i++) {
            char c = textChars[i];
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || ("_-!.~'()*".indexOf(c) >= 0)) {
            } else if (c == '%') {
                // i + 2 must be a valid index for both hex digits to exist. The loop later
                // re-checks those digits as ordinary characters, and they pass.
                if (i + 2 >= textChars.length) return false;
                for (int j = i + 1; j <= i + 2; j++) {
                    c = textChars[j];
                    if ((c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f') || (c >= '0' && c <= '9')) {
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public static void appendQueryParams(Uri.Builder uriBuilder, HashMap params, boolean encode) {
        if (params != null && params.size() > 0) {
            //检查是否需要作编码处理：全部已编码时先解码，避免重复编码
            boolean needSafeCheck = false;
            // Checks whether every non-empty key and its non-null value are already URL-safe,
            // testing each item of a List value separately. The first unsafe key or value ends the
            // scan with allSafe false.
            if (encode) {
                boolean allSafe = true;
                if (params.size() > 0) {
                    checkSafe:
                    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                        String key = (String) entry.getKey();
                        if (TextUtils.isEmpty(key)) continue;
                        if ((allSafe = isUrlSafe(key))) {
                            Object value = entry.getValue();
                            if (value == null) continue;

                            if (value instanceof List) {
                                for (Object item : (List) value) {
                                    if (!(allSafe = isUrlSafe(String.valueOf(item)))) {
                                        break checkSafe;
                                    }
                                }
                            } else if (!(allSafe = isUrlSafe(String.valueOf(value)))) {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // If everything is safe, the text is treated as already encoded and is decoded
                // before appendQueryParameter encodes it again. So "a%20b" goes in as "a b" and
                // comes out as "a%20b" instead of "a%2520b". If anything is unsafe, nothing is
                // decoded.
                if (allSafe) {
                    needSafeCheck = true;
                }
            }

            // Entries with an empty key or a null value are skipped. A List value adds one
            // parameter per item under the same key, using String.valueOf on each item. The order
            // across keys follows HashMap iteration.
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                String key = (String) entry.getKey();
                if (TextUtils.isEmpty(key)) continue;
                Object value = entry.getValue();
                if (value == null) continue;
                if (needSafeCheck) key = Uri.decode(key);
                if (value instanceof List) {
                    for (Object item : (List) value) {
                        String v = String.valueOf(item);
                        if (needSafeCheck) v = Uri.decode(v);
                        uriBuilder.appendQueryParameter(key, v);
                    }
                    continue;
                }
                String v = String.valueOf(value);
                if (needSafeCheck) v = Uri.decode(v);
                uriBuilder.appendQueryParameter(key, v);
            }
        }
    }


    // Starts from ACTION_VIEW, which is replaced by action when one is given; without a category,
    // CATEGORY_DEFAULT is added.
    public static Intent createViewIntent(Context context, Uri uri, String action, String category, String className,
                                          String packageName, String type, HashMap params) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        } else {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // A class name is paired with packageName when one is given; otherwise
        // setClassName(context, ...) pairs it with the context's own package.
        if (!TextUtils.isEmpty(className)) {
            if (!TextUtils.isEmpty(packageName)) {
                intent.setClassName(packageName, className);
            } else {
                intent.setClassName(context, className);
            }
        }
        if (!TextUtils.isEmpty(type)) {
            intent.setType(type);
        }
        if (uri != null) {
            // setDataAndType is used when both are present, because setData and setType each clear
            // the other.
            if (!TextUtils.isEmpty(type)) {
                intent.setDataAndType(uri, type);
            } else {
                intent.setData(uri);
            }
        }
        if (params != null) {
            // params become extras through GsonUtils.toBundle.
            intent.putExtras(GsonUtils.toBundle(params));
        }

        // FLAG_ACTIVITY_NEW_TASK is added when the resolved activity belongs to another package,
        // or when nothing resolves, because the context's package is then compared with "".
        if (context != null) {
            //跨App启动Activity时加上FLAG_ACTIVITY_NEW_TASK
            final String packageName2 = context.getPackageName();
            final ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            final String packageName1 = componentName != null ? componentName.getPackageName() : "";
            if (!packageName2.equals(packageName1)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return intent;
    }

    public static void startActivitySafely(Context context, Intent intent) {
        if (context == null) return;
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; a null
        // context does nothing.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResultSafely(Context context, Intent intent, int requestCode) {
        if (context == null) return;
        // Only an Activity can receive a result. From any other context the intent is started as a
        // new task, and no result comes back for requestCode.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode, null);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
