/*
 * Shows its children in a full-screen Dialog instead of in the page. The child methods forward to
 * mContentView, and onLayout does nothing, so the host itself takes no room. The setters only
 * record state; showOrUpdate reads that state and then dismisses, keeps or rebuilds the dialog.
 * The window setters mark mPropertiesChanged, which forces a new dialog; setVisible does not.
 * dismiss takes the content view out of the dialog and tells the ModalListener, and detaching the
 * host from its window also dismisses.
 */
package com.meituan.android.recce.views.modal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.recce.utils.ContextUtils;
import com.meituan.android.recce.views.view.RecceViewGroup;

/**
 * The "RECModal" view: takes no room in the page; its children are shown in a full-screen dialog
 * over the page's activity while the page asks for it. The back key asks the page to close it.
 */
public class RecceModalHostView extends ViewGroup {

    /** Told when the dialog is shown, when the back key asks to close it and when it is gone. */
    public interface ModalListener {
        void onShow();

        void onRequestClose();

        void onDismiss();
    }

    /**
     * The host owns it and moves it into each new dialog; it must have no parent before
     * setContentView.
     */
    private final RecceViewGroup mContentView;
    private Dialog mDialog;
    private ModalListener mListener;
    private boolean mVisible;
    private boolean mTransparent;
    private boolean mHardwareAccelerated;
    private boolean mStatusBarTranslucent;
    private int mAnimationType;
    /**
     * Set by each window setter, even when the value is unchanged, and cleared only when a new
     * dialog is about to be built.
     */
    private boolean mPropertiesChanged;

    public RecceModalHostView(Context context) {
        super(context);
        mContentView = new RecceViewGroup(context);
    }

    public void setModalListener(ModalListener listener) {
        mListener = listener;
    }

    public ModalListener getModalListener() {
        return mListener;
    }

    public void setVisible(boolean visible) {
        // Does not set mPropertiesChanged; the mVisible check in showOrUpdate handles hiding and
        // showing again.
        mVisible = visible;
    }

    public void setTransparent(boolean transparent) {
        mTransparent = transparent;
        mPropertiesChanged = true;
    }

    public void setHardwareAccelerated(boolean hardwareAccelerated) {
        mHardwareAccelerated = hardwareAccelerated;
        mPropertiesChanged = true;
    }

    public void setStatusBarTranslucent(boolean statusBarTranslucent) {
        mStatusBarTranslucent = statusBarTranslucent;
        mPropertiesChanged = true;
    }

    /** 0 none, 1 slide up from the bottom, 2 fade. */
    public void setAnimationType(int animationType) {
        mAnimationType = animationType;
        mPropertiesChanged = true;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    @Override
    public void addView(View child, int index) {
        // Children go into the content view, so they appear in the dialog while the host stays
        // empty.
        mContentView.addView(child, index);
    }

    @Override
    public int getChildCount() {
        return mContentView.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return mContentView.getChildAt(index);
    }

    @Override
    public void removeView(View child) {
        mContentView.removeView(child);
    }

    @Override
    public void removeViewAt(int index) {
        mContentView.removeViewAt(index);
    }

    /**
     * Lays nothing out: the children live in the dialog's content view, and the dialog's window
     * lays that out.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Shows the dialog when the page asks for it (made again when a window property changed),
     * or dismisses it when the page no longer does.
     */
    public void showOrUpdate() {
        if (!mVisible) {
            dismiss();
            return;
        }
        if (mDialog != null) {
            // A showing dialog is kept unless a window property changed; then it is dismissed,
            // which sends onDismiss, and rebuilt, which sends onShow.
            if (!mPropertiesChanged) {
                return;
            }
            dismiss();
        }
        // Cleared before the activity check; when no live activity is found, mDialog stays null
        // and the next call tries again.
        mPropertiesChanged = false;
        Activity activity = (Activity) ContextUtils.findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, mTransparent
                ? android.R.style.Theme_Translucent_NoTitleBar : android.R.style.Theme_NoTitleBar);
        // The content view may still sit in an earlier dialog's window, and a view that has a
        // parent cannot be set as content.
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        dialog.setContentView(mContentView);
        dialog.setOnShowListener(d -> {
            if (mListener != null) {
                mListener.onShow();
            }
        });
        dialog.setOnKeyListener((d, keyCode, event) -> {
            // The back key's release is consumed after asking the page, so the dialog does not
            // cancel itself; it goes only when visibility is set false and showOrUpdate runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (mListener != null) {
                    mListener.onRequestClose();
                }
                return true;
            }
            return false;
        });
        Window window = dialog.getWindow();
        if (window != null) {
            if (mTransparent) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (mHardwareAccelerated) {
                window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            if (mStatusBarTranslucent) {
                // FLAG_LAYOUT_NO_LIMITS lets the dialog window extend behind the status bar.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            // Any code other than 1 or 2 leaves the window animation as the theme sets it.
            if (mAnimationType == 1) {
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
            } else if (mAnimationType == 2) {
                window.setWindowAnimations(android.R.style.Animation_Toast);
            }
        }
        // Stored before show(), so that dismiss() can find the dialog from any callback that
        // follows.
        mDialog = dialog;
        dialog.show();
    }

    /** Dismisses the dialog, if one shows, and tells the listener. */
    public void dismiss() {
        Dialog dialog = mDialog;
        if (dialog == null) {
            return;
        }
        // Cleared first, so a second call that reaches dismiss, from the listener or from
        // detaching, returns at once.
        mDialog = null;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Frees the content view so that the next dialog can take it.
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When the host leaves its window, the dialog goes too and the listener is told.
        dismiss();
    }
}
