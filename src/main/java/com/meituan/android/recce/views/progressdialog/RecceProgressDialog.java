package com.meituan.android.recce.views.progressdialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.meituan.android.recce.utils.ContextUtils;

/**
 * The "RECProgressDialog" view: takes no room in the page and shows a progress dialog over the
 * page's activity while the page asks for it, with the page's text and progress style.
 */
public class RecceProgressDialog extends View {

    private ProgressDialog mDialog;
    private CharSequence mLoadingText;
    private int mLoadingType = ProgressDialog.STYLE_SPINNER;
    private boolean mShow;

    public RecceProgressDialog(Context context) {
        super(context);
    }

    public void setLoadingText(CharSequence text) {
        mLoadingText = text;
        if (mDialog != null) {
            mDialog.setMessage(text);
        }
    }

    /** The progress style: 0 a spinner, 1 a horizontal bar. */
    public void setLoadingType(int type) {
        mLoadingType = type == ProgressDialog.STYLE_HORIZONTAL
                ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER;
    }

    public void setShow(boolean show) {
        mShow = show;
        if (show) {
            showDialog();
        } else {
            hideDialog(this);
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private void showDialog() {
        Activity activity = (Activity) ContextUtils.findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(activity);
            mDialog.setCancelable(false);
        }
        mDialog.setProgressStyle(mLoadingType);
        mDialog.setMessage(mLoadingText);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /** Dismisses the dialog of the view, if it shows one. */
    public static void hideDialog(RecceProgressDialog view) {
        if (view != null && view.mDialog != null && view.mDialog.isShowing()) {
            view.mDialog.dismiss();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mShow) {
            showDialog();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        hideDialog(this);
        super.onDetachedFromWindow();
    }
}
