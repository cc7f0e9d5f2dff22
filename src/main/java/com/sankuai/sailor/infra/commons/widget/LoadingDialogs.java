package com.sankuai.sailor.infra.commons.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil;

import java.util.WeakHashMap;

/**
 * 全局 Loading 弹窗：居中的圆形进度条，可带一行文案。
 * 样式 0 为深色圆角底板，样式 1 为无底板的透明样式。
 */
public final class LoadingDialogs {

    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_TRANSPARENT = 1;

    /**
     * 不指定样式时使用的样式
     */
    public static int loadingStyle = STYLE_DEFAULT;

    /**
     * showDialog / dismissDialog / destroyDialog 按页面维护的弹窗
     */
    public static final WeakHashMap<Activity, AlertDialog> activityDialogs = new WeakHashMap<>();

    private LoadingDialogs() {
    }

    public static int getLoadingStyle() {
        return loadingStyle;
    }

    public static AlertDialog create(Context context) {
        return create(loadingStyle, context, null);
    }

    public static AlertDialog create(int style, Context context, String text) {
        if (context == null) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        content.setPadding(padding, padding, padding, padding);
        if (style != STYLE_TRANSPARENT) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(12 * density);
            content.setBackground(background);
        }
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        content.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(style != STYLE_TRANSPARENT ? Color.WHITE : Color.DKGRAY);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) (10 * density);
            content.addView(textView, params);
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setView(content).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(style != STYLE_TRANSPARENT ? 0.3f : 0f);
        }
        return dialog;
    }

    public static AlertDialog show(Context context) {
        return show(loadingStyle, context);
    }

    public static AlertDialog showLoadingDialog(Context context) {
        return show(context);
    }

    public static AlertDialog show(int style, Context context) {
        return showInternal(create(style, context, null), context);
    }

    public static AlertDialog show(String text, Context context) {
        return showInternal(create(loadingStyle, context, text), context);
    }

    /**
     * 带按键监听的 Loading，页面可以借此处理返回键
     */
    public static AlertDialog show(Context context, DialogInterface.OnKeyListener keyListener) {
        AlertDialog dialog = create(loadingStyle, context, null);
        if (dialog != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return showInternal(dialog, context);
    }

    private static AlertDialog showInternal(AlertDialog dialog, Context context) {
        if (dialog == null) {
            return null;
        }
        // 页面已结束时不再弹出
        Activity activity = AppIdentityUtil.getActivity(context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return null;
        }
        try {
            dialog.show();
        } catch (RuntimeException e) {
            return null;
        }
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        dismissSafely(dialog);
    }

    /**
     * 宿主页面已销毁时 dismiss 会抛出异常，这里吞掉
     */
    public static void dismissSafely(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Activity activity = AppIdentityUtil.getActivity(dialog.getContext());
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException ignored) {
        }
    }

    public static void showDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        AlertDialog dialog = activityDialogs.get(activity);
        if (dialog == null) {
            dialog = create(activity);
            activityDialogs.put(activity, dialog);
        }
        if (!dialog.isShowing()) {
            showInternal(dialog, activity);
        }
    }

    public static void dismissDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        dismiss(activityDialogs.get(activity));
    }

    public static void destroyDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        dismiss(activityDialogs.remove(activity));
    }
}
