/*
 * Shared base for the upgrade dialogs. It holds the host activity, the current version info and
 * the dialog type, and relays show, confirm, cancel and dismiss to one registered listener.
 * Subclasses set the type, inflate their layout and fill views in bindVersionInfo. Button
 * listeners call confirm or performCancel and then reportEvent. Back presses and outside touches
 * do not close the dialog.
 */
package com.meituan.android.upgrade.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.meituan.android.upgrade.UpgradeDialogActivity;
import com.meituan.android.upgrade.UpgradeResult;
import com.meituan.android.upgrade.report.UpgradeReporter;
import com.meituan.android.uptodate.R;
import com.meituan.android.uptodate.model.VersionInfo;

import java.io.InputStream;
import java.util.HashMap;

public abstract class UpgradeBaseDialog extends Dialog {

    public final UpgradeDialogActivity activity;
    /**
     * Null until setListener is called; performCancel, confirm, show and dismiss all check for
     * null, so with no listener they only perform their own window work, if any.
     */
    public UpgradeDialogActivity.DialogListener listener;

    public VersionInfo versionInfo;
    /**
     * Not read by the base class; the shown subclasses touch it during binding.
     */
    public final UpgradeResult helper;
    /**
     * Left null by this constructor; the shown subclasses assign it in their own constructors.
     */
    public UpgradeDialogType dialogType;


    public UpgradeBaseDialog(UpgradeDialogActivity activity, VersionInfo versionInfo, UpgradeResult upgradeResult) {
        super(activity, R.style.UpgradeTransparentDialog);
        this.activity = activity;
        this.versionInfo = versionInfo;
        this.helper = upgradeResult;

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }


    public final UpgradeDialogType getDialogType() {
        return dialogType;
    }

    public final VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public abstract void bindVersionInfo(VersionInfo versionInfo);

    public final void performCancel() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    public final void confirm() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onConfirm(this);
        }
    }

    public final void setListener(UpgradeDialogActivity.DialogListener listener) {
        this.listener = listener;
    }


    /**
     * Tries the resource directly. If that throws while the view's current bitmap is already
     * recycled, it decodes the raw resource itself and sets the new bitmap. A null view or
     * non-positive id does nothing, and a failed fallback is only logged.
     */
    public final void setImageResourceSafely(ImageView imageView, int resId) {
        if(imageView != null && resId > 0) {
            try {
                imageView.setImageResource(resId);
            } catch (Exception e) {
                Drawable drawable = imageView.getDrawable();
                if(drawable != null && (drawable instanceof BitmapDrawable)) {
                    Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                    if(bitmap != null && bitmap.isRecycled()) {
                        Bitmap newBitmap;
                        try {
                            InputStream inputStream = this.getContext().getResources().openRawResource(resId);
                            newBitmap = BitmapFactory.decodeStream(inputStream);
                            imageView.setImageBitmap(newBitmap);
                        } catch (Exception e1) {
                            TunnelHelper.logUpgrade("checkImageResource:" + e1.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-positive ids are ignored, so passing 0 leaves the view's current color.
     */
    public final void setTextColorRes(TextView view, int colorRes) {
        if (view == null || colorRes <= 0) {
            return;
        }
        view.setTextColor(activity.getResources().getColor(colorRes));
    }


    @Override
    public final void show() {
        // Nothing is shown when the activity is null or is both finishing and destroyed, and
        // onShow is then not called either.
        if(activity == null || (activity.isFinishing() && activity.isDestroyed())) {
            return;
        }
        super.show();
        // The window is already up at this point, so a throwing onShow cannot stop the dialog from
        // appearing.
        try {
            Listener listener = this.listener;
            if(listener != null) {
                listener.onShow(this);
            }
        } catch (Exception e) {
            // listener errors are ignored
        }
    }

    @Override
    public final void dismiss() {
        // onDismissed runs after the window is removed and, unlike onShow, is not wrapped against
        // exceptions.
        super.dismiss();
        Listener listener = this.listener;
        if(listener != null) {
            listener.onDismissed(this);
        }
    }

    /**
     * The no-op defaults let a listener override only the callbacks it needs.
     */
    public static abstract class Listener {
        protected void onShow(UpgradeBaseDialog dialog) {

        }

        protected void onConfirm(UpgradeBaseDialog dialog) {

        }

        protected void onCancel(UpgradeBaseDialog dialog) {

        }

        protected void onDismissed(UpgradeBaseDialog dialog) {

        }
    }

    /**
     * Every event is sent with a count of 1 and the caller's map as given.
     */
    public static void reportEvent(String event, HashMap<String, Object> values) {
        UpgradeReporter.getInstance().report(event, 1L,  values);
    }
}
