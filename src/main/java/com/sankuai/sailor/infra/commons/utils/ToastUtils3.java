package com.sankuai.sailor.infra.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayDeque;

/**
 * 全局 Toast：按顺序逐条展示，时长以秒计。
 * 有弹窗登记了自己的 Window 时，Toast 画在最上层弹窗之上，否则走系统 Toast。
 */
public final class ToastUtils3 {

    public static final int DEFAULT_DURATION = 2;

    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 当前展示中的弹窗 Window，后登记的在栈顶
     */
    public static final ArrayDeque<Window> dialogWindows = new ArrayDeque<>();

    public static final ArrayDeque<PendingToast> queue = new ArrayDeque<>();

    public static PendingToast current;
    public static Toast currentToast;
    public static View currentView;

    public static final Runnable showNext = ToastUtils3::showNext;

    private ToastUtils3() {
    }

    public static final class PendingToast {
        public final Context context;
        public final CharSequence text;
        public final int duration;

        public PendingToast(Context context, CharSequence text, int duration) {
            this.context = context;
            this.text = text;
            this.duration = duration;
        }
    }

    public static void show(Context context, CharSequence text) {
        show(context, DEFAULT_DURATION, text);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, DEFAULT_DURATION, text);
    }

    public static void showToast(Context context, int duration, CharSequence text) {
        show(context, duration, text);
    }

    public static void show(Context context, int resId, int duration) {
        if (context != null) {
            show(context, duration, context.getString(resId));
        }
    }

    /**
     * @param duration 展示秒数，不大于 0 时取默认 2 秒
     */
    public static void show(final Context context, int duration, final CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final int seconds = duration > 0 ? duration : DEFAULT_DURATION;
        ThreadUtils.runOnMainThread(() -> {
            queue.add(new PendingToast(context, text, seconds));
            if (current == null) {
                showNext();
            }
        });
    }

    /**
     * 文案后另起一行附上错误码，错误码字号缩小
     */
    public static void showWithErrorCode(Context context, int duration, CharSequence text, String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            show(context, duration, text);
            return;
        }
        String content = (text == null ? "" : text) + "\n" + errorCode;
        SpannableString span = new SpannableString(content);
        span.setSpan(new RelativeSizeSpan(0.8f), content.length() - errorCode.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        show(context, duration, span);
    }

    /**
     * 立即隐藏当前 Toast，队列中的继续展示
     */
    public static void hideCurrent() {
        ThreadUtils.runOnMainThread(() -> {
            handler.removeCallbacks(showNext);
            showNext();
        });
    }

    /**
     * 清空队列并隐藏当前 Toast
     */
    public static void hideAll() {
        ThreadUtils.runOnMainThread(() -> {
            queue.clear();
            handler.removeCallbacks(showNext);
            showNext();
        });
    }

    public static void registerDialogWindow(Window window) {
        if (window != null) {
            ThreadUtils.runOnMainThread(() -> {
                dialogWindows.remove(window);
                dialogWindows.push(window);
            });
        }
    }

    public static void unregisterDialogWindow(Window window) {
        if (window != null) {
            ThreadUtils.runOnMainThread(() -> dialogWindows.remove(window));
        }
    }

    public static void showNext() {
        removeCurrent();
        current = queue.poll();
        if (current == null) {
            return;
        }
        Window window = dialogWindows.peek();
        // A dialog whose page has ended is no longer on show (the system takes its window without a
        // dismiss, so it never unregisters): its window is dropped and the next one is tried.
        while (window != null && isPageEnded(window)) {
            dialogWindows.poll();
            window = dialogWindows.peek();
        }
        if (window != null && window.getDecorView() instanceof ViewGroup) {
            currentView = createToastView(window.getContext(), current.text);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            ((ViewGroup) window.getDecorView()).addView(currentView, params);
        } else {
            Context context = current.context instanceof Activity ? current.context : current.context.getApplicationContext();
            currentToast = Toast.makeText(context != null ? context : current.context, current.text,
                    current.duration > DEFAULT_DURATION ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.show();
        }
        handler.postDelayed(showNext, current.duration * 1000L);
    }

    private static boolean isPageEnded(Window window) {
        Activity activity = AppIdentityUtil.getActivity(window.getContext());
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    private static void removeCurrent() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
        if (currentView != null) {
            if (currentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) currentView.getParent()).removeView(currentView);
            }
            currentView = null;
        }
        current = null;
    }

    private static View createToastView(Context context, CharSequence text) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxWidth((int) (240 * density));
        int padding = (int) (12 * density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(12 * density);
        textView.setBackground(background);
        return textView;
    }
}
