/*
 * Requests a one-shot location permission and shows a top-anchored description dialog while it is
 * pending. requestLocateOnce is static and routes the result through LocatePermissionCallback. The
 * dialog is held in an instance field, so dismissDialog on the same instance closes what
 * showPermissionDescDialog opened. The two static checks compare the configured app channel.
 */
package com.sankuai.sailor.homepage.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.sailor.baseadapter.locate.PermissionResultCallback;
import com.sankuai.sailor.baseadapter.statics.JudasReporter;
import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.HomepageLayoutIds;

/**
 * 定位权限的请求以及引导提示。
 */
public final class LocationPermissionHelper {
    /**
     * This field is null until a dialog is shown and is reset to null after dismissal.
     */
    public AlertDialog dialog;

    /**
     * TextUtils.equals is null-safe, so a missing channel returns false rather than throwing.
     */
    public static boolean isHuaweiChannel() {
        BaselineState.getProps();
        return TextUtils.equals(BaselineState.getProps().appProps().channel(), "huawei");
    }

    /**
     * This makes the same channel comparison as isHuaweiChannel.
     */
    public static boolean isHuaweiDevice() {
        BaselineState.getProps();
        return TextUtils.equals(BaselineState.getProps().appProps().channel(), "huawei");
    }

    /**
     * The exposure is reported right after the request is issued, before any result arrives. The
     * result reaches the locator through LocatePermissionCallback.
     */
    public static void requestLocateOnce(Activity activity, final PermissionResultCallback locator) {
        Privacy.createPermissionGuard().requestPermission(activity, "Locate.once", "sailor", new LocatePermissionCallback(activity, locator));
        JudasReporter.reportMvExposure(activity);
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second call a no-op.
            dialog = null;
        }
    }

    public final void showPermissionDescDialog(Activity context) {
        // For a non-Chinese locale, nothing is shown and the dialog field keeps its previous
        // value.
        if (!SystemUtils.isChineseLocale()) {
            return;
        }
        // A null activity falls back to the ContextWrapper returned by b.i().
        ContextWrapper authContext = context != null ? (context) :
                com.facebook.react.modules.storage.b.i();
        final AlertDialog.Builder builder = new AlertDialog.Builder(authContext, 5).setView(HomepageLayoutIds.layout_locate_permission_desc);
        dialog = builder.create();
        final Window window = dialog.getWindow();
        // The window is pinned to the top with no dimming and a transparent background, so only
        // the layout's own content shows and the page behind stays undimmed.
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setDimAmount(0f);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }


}
