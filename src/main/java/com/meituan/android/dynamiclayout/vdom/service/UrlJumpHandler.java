/*
 * Opens a fixed URL string when a view is clicked and reports the result to the controller's
 * trace, using ClickEventHandler.Type for outcome codes. It follows ClickEventHandler's flow: an
 * empty URL, a null URI, an unresolved activity and a thrown exception each map to a failure type,
 * and reporting runs through a wrapper that logs errors instead of passing them on. Unlike
 * ClickEventHandler, URLs starting with "http" skip the resolveActivity check, and failure
 * messages carry only the URL.
 */
package com.meituan.android.dynamiclayout.vdom.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.Logger2;

public final class UrlJumpHandler {
    public final String url;
    public final DynamicLayoutController controller;

    public UrlJumpHandler(DynamicLayoutController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    public final void reportJumpResultSafely(boolean isSuccess, ClickEventHandler.Type type) {
        try {
            reportJumpResult(isSuccess, type);
        } catch (Throwable throwable) {
            Logger2.e("ClickEventHandler", "reportJumpResult error", throwable);
        }
    }

    public final void reportJumpResult(boolean isSuccess, ClickEventHandler.Type type) {
        // 获得 trace
        TraceManager.TraceContext trace = controller.getTrace();
        if (trace == null) {
            return;
        }
        if (isSuccess) {
            trace.reportFloatWithMessage("MTFJumpSuccessRatio", 1.0F, type.getStatKey());
        } else {
            // For example, an empty url yields: click-url=null,type=MTFJumpUrlError,error=跳转链接为空.
            StringBuilder message = new StringBuilder();
            message.append("click-url=");
            if (!TextUtils.isEmpty(url)) {
                message.append(url);
            } else {
                message.append("null");
            }
            message.append(",type=").append(type.getStatKey()).append(",error=").append(type.getDescription());
            String reportMessage = message.toString();
            trace.reportFailure("url_jump", controller.getTemplateKey(), "url_jump_fail", reportMessage);
            String key = "MTFlexboxUrlJump";
            trace.reportError(key, reportMessage);
            trace.dispatchReport("MTFJumpSuccessRatio", reportMessage, type.getStatKey());
        }
    }

    public final void handleClick(View view) {
        if (controller == null) {
            return;
        }
        // A null or empty url is rejected here, before url.startsWith could be called on it.
        if (TextUtils.isEmpty(url)) {
            reportJumpResultSafely(false, ClickEventHandler.Type.JUMP_URL_ERROR);
            return;
        }
        // http(s) links are started without resolving an activity first
        boolean isHttpUrl = url.startsWith("http") || url.startsWith("https");
        Uri uri = Uri.parse(url);
        if (uri == null) {
            reportJumpResultSafely(false, ClickEventHandler.Type.JUMP_VALID_ERROR);
            return;
        }
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Because "https" also starts with "http", both schemes skip the resolve step. With
            // the package limited to this app, a missing handler then shows up as an exception
            // from startActivity and is reported as JUMP_URL_UNKNOW.
            if (isHttpUrl || intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                reportJumpResultSafely(true, ClickEventHandler.Type.JUMP_SUCCESS);
            } else {
                reportJumpResultSafely(false, ClickEventHandler.Type.JUMP_VALID_ERROR);
            }
        } catch (Exception e) {
            reportJumpResultSafely(false, ClickEventHandler.Type.JUMP_URL_UNKNOW);
        }
    }
}
