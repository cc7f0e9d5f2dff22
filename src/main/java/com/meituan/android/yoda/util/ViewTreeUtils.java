package com.meituan.android.yoda.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.yoda.retrofit.Error;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The verification's view and resource helpers: the app context, its strings and toasts, the
 * error of a failed check, and the shape of the current page's views that behaviour reports carry.
 */
public final class ViewTreeUtils {

    /** The application context, taken from the process once it has one. */
    public static volatile Context appContext = ContextProvider.getInstance().getContext();

    private static final int MAX_DEPTH = 8;

    private static Context context() {
        if (appContext == null) {
            appContext = ContextProvider.getInstance().getContext();
        }
        return appContext;
    }

    /**
     * The app's string, or "" while there is no context or no such resource.
     */
    public static String getString(int resId) {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            return context.getString(resId);
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static void showToast(Activity activity, String text) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The error a failed check reports: code -1 with the cause's message.
     */
    public static Error createError(String requestCode, Throwable throwable) {
        String message = throwable != null && throwable.getMessage() != null ? throwable.getMessage() : "";
        return new Error(-1, message);
    }

    /**
     * The visible views of the activity's window, depth first: for each its class, id, depth and
     * bounds on screen ("c", "id", "d", "x", "y", "w", "h"), to MAX_DEPTH levels.
     */
    public static JSONArray getViewTree(Activity activity) {
        JSONArray tree = new JSONArray();
        if (activity != null && activity.getWindow() != null) {
            appendView(activity.getWindow().getDecorView(), 0, tree);
        }
        return tree;
    }

    private static void appendView(View view, int depth, JSONArray tree) {
        if (view == null || view.getVisibility() != View.VISIBLE || depth > MAX_DEPTH) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        JSONObject node = new JSONObject();
        try {
            node.put("c", view.getClass().getSimpleName());
            node.put("id", view.getId());
            node.put("d", depth);
            node.put("x", location[0]);
            node.put("y", location[1]);
            node.put("w", view.getWidth());
            node.put("h", view.getHeight());
        } catch (JSONException ignored) {
            // plain keys and numbers
        }
        tree.put(node);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                appendView(group.getChildAt(i), depth + 1, tree);
            }
        }
    }
}
