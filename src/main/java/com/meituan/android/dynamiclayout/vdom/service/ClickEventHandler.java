/*
 * Turns a click on a view into an in-app navigation to the URI held in callback.key, and reports
 * the result through the controller's trace. handleClick checks the controller, callback and URI,
 * then builds an ACTION_VIEW intent limited to the app's own package. It starts the intent only
 * when an activity resolves, and maps each outcome to a Type. Every outcome goes through
 * reportJumpResultSafely, which logs any error thrown while reporting instead of passing it on.
 * Successes feed the success ratio, while failures send a failure record, an error and a dispatch
 * that share one composed message.
 */
package com.meituan.android.dynamiclayout.vdom.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.dynamiclayout.callback.ClickCallback;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.util.Objects;

public final class ClickEventHandler {
    /**
     * Each constant pairs the stat key sent to the trace with the description appended to failure
     * messages.
     */
    public enum Type {
        JUMP_SUCCESS("MTFJumpSuccess", "跳转链接正常打开"),
        URL_PARSE_ERROR("MTFJumpParseError", "跳转链接解析异常"),
        JUMP_VALID_ERROR("MTFJumpValidError", "跳转链接不合法"),
        JUMP_URL_ERROR("MTFJumpUrlError", "跳转链接为空"),
        JUMP_URL_UNKNOW("MTFJumpUnknowError", "跳转未知异常");

        public final String description;
        public final String statKey;

        Type(String statKey, String description) {
            this.statKey = statKey;
            this.description = description;
        }

        public final String getDescription() {
            return description;
        }

        public final String getStatKey() {
            return statKey;
        }
    }

    public final DynamicLayoutController controller;
    public final ClickCallback callback;

    public ClickEventHandler(DynamicLayoutController controller, ClickCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    /**
     * Catches Throwable, including the NullPointerException raised for a null callback, so a
     * reporting problem never escapes handleClick.
     */
    public final void reportJumpResultSafely(boolean isSuccess, ClickEventHandler.Type type) {
        try {
            reportJumpResult(isSuccess, type);
        } catch (Throwable throwable) {
            Logger2.e("ClickEventHandler", "reportJumpResult error", throwable);
        }
    }

    public final void reportJumpResult(boolean isSuccess, ClickEventHandler.Type type) {
        // a missing callback stops reporting here
        Objects.requireNonNull(callback);
        // 获得 trace
        TraceManager.TraceContext trace = controller.getTrace();
        // Without a trace nothing is reported, whether the jump succeeded or failed.
        if (trace == null) {
            return;
        }
        if (isSuccess) {
            trace.reportFloatWithMessage("MTFJumpSuccessRatio", 1.0F, type.getStatKey());
        } else {
            StringBuilder message = new StringBuilder();
            message.append("click-url=");
            if (!TextUtils.isEmpty(callback.key)) {
                message.append(callback.key);
            } else {
                message.append("null");
            }
            if (!TextUtils.isEmpty(callback.value)) {
                message.append(",click-action=").append(callback.value);
            }
            if (!TextUtils.isEmpty(callback.tag)) {
                message.append(",click-data=").append(callback.tag);
            }
            message.append(",type=").append(type.getStatKey()).append(",error=").append(type.getDescription());
            String reportMessage = message.toString();
            // The same message is sent as a failure record, as an error under MTFlexboxUrlJump,
            // and as a dispatch under the success-ratio key with the type's stat key.
            trace.reportFailure("url_jump", controller.getTemplateKey(), "url_jump_fail", reportMessage);
            String key = "MTFlexboxUrlJump";
            trace.reportError(key, reportMessage);
            trace.dispatchReport("MTFJumpSuccessRatio", reportMessage, type.getStatKey());
        }
    }

    public final void handleClick(View view) {
        // Without a controller there is no trace to report to, so the click is ignored silently.
        if (controller == null) {
            return;
        }
        if (callback == null || TextUtils.isEmpty(callback.key)) {
            reportJumpResultSafely(false, Type.JUMP_URL_ERROR);
            return;
        }
        Uri uri = Uri.parse(callback.key);
        if (uri == null) {
            reportJumpResultSafely(false, Type.JUMP_VALID_ERROR);
            return;
        }
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Restricting the package means only activities in this app can handle the URI.
        intent.setPackage(context.getPackageName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A null from resolveActivity means no activity in this package accepts the URI, which
            // is reported as JUMP_VALID_ERROR. An exception from startActivity lands in the catch
            // and is reported as JUMP_URL_UNKNOW.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                reportJumpResultSafely(true, Type.JUMP_SUCCESS);
            } else {
                reportJumpResultSafely(false, Type.JUMP_VALID_ERROR);
            }
        } catch (Exception e) {
            reportJumpResultSafely(false, Type.JUMP_URL_UNKNOW);
        }
    }
}
