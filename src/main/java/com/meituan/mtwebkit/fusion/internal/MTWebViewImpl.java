package com.meituan.mtwebkit.fusion.internal;

import android.content.Context;
import android.content.res.Resources;
import android.view.ActionMode;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meituan.mtwebkit.MTCookieManager;
import com.meituan.mtwebkit.MTWebView;
import com.meituan.mtwebkit.fusion.FusionView;
import com.meituan.mtwebkit.fusion.internal.report.FusionWebViewReporter;

import java.util.concurrent.CopyOnWriteArrayList;

public class MTWebViewImpl implements FusionView{

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    @Keep
    public MTWebViewImpl(@NonNull Context context) {
        FusionWebViewReporter reporter = new FusionWebViewReporter();
        // Must run before the MTWebView is built so that the create time covers construction.
        // Example: a start at 1000 ms and a report at 1180 ms give 180.
        reporter.markStart();
        // The anonymous MTWebView is built only to read its type and is not kept. The style
        // attribute comes from the system resources; getIdentifier gives 0 if it is missing.
        final String MTWebViewType = new MTWebView(
                context,
                null,
                Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"),
                0,
                null,
                false,
                "fusion"
        ) {
            // These overrides only call super; final stops any further override.
            @Override
            public final void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
            }

            @Override
            public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            }

            @Override
            public final void onSizeChanged(int w, int h, int ow, int oh) {
                super.onSizeChanged(w, h, ow, oh);
            }

            @Override
            public final ActionMode startActionMode(ActionMode.Callback callback, int mode) {
                return super.startActionMode(callback, mode);
            }

            @Override
            public final ActionMode startActionMode(ActionMode.Callback callback) {
                return super.startActionMode(callback);
            }
        }.getMTWebViewType();
        // Must come before reportCreateTime so the event is tagged with the type.
        reporter.setWebViewType(MTWebViewType);
        reporter.reportCreateTime();

        // 内核类型与上次记录不同时清除所有 cookie，随后重置记录
        if (FusionPrefs.isRemoveCookieOnCreateEnabled()) {
            if (!FusionPrefs.getLastCookieRemoveType().equals(MTWebViewType)) {
                MTCookieManager.getInstance().removeAllCookie();
            }
            FusionPrefs.resetLastCookieRemoveType();
        }
    }
}
