/*
 * Shows and dismisses the passport's dialog-fragment overlays, each kept under a fixed
 * FragmentManager tag: a loading dialog, an icon toast and a top toast. The show methods reuse a
 * fragment already under the tag, or build one from a Bundle of loadingText and, for toasts,
 * drawableId, then add it with a commit that tolerates state loss. Icon toasts close on a
 * main-looper timer or through PassportLoadingDialog. The success path may also save the password,
 * post LoginRouter's finishLastActivity and finish the given activity after a delay.
 */
package com.meituan.passport.oversea.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.oversea.library.DrawableResourceIds;
import com.meituan.passport.oversea.login.LoginPasswordHelper;
import com.meituan.passport.oversea.view.LoadingType;
import com.meituan.passport.oversea.view.PassportLoadingDialog;
import com.meituan.passport.oversea.view.PassportTopDialog;
import com.meituan.passport.oversea.view.ToastType;
import com.meituan.passport.pojo.SavePasswordBean;

public final class LoadingManager {

    /**
     * Called once an error toast closes, or at once when there is no FragmentManager to show it
     * in.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Called after a timed toast is dismissed, or immediately when showToastWithCallback gets a
     * null manager.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Dismisses without saving state, so it still works after onSaveInstanceState. Nothing happens
     * if the tag holds no added DialogFragment.
     */
    public static void dismissLoading(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("passport-loading");
        if (findFragmentByTag instanceof DialogFragment) {
            if (findFragmentByTag.isAdded()) {
                ((DialogFragment) findFragmentByTag).dismissAllowingStateLoss();
            }
        }
    }

    public static void dismissTopToast(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("passport-top-toast");
        if (findFragmentByTag instanceof DialogFragment) {
            if (findFragmentByTag.isAdded()) {
                ((DialogFragment) findFragmentByTag).dismissAllowingStateLoss();
            }
        }
    }

    public static void showToast(FragmentManager fragmentManager, ToastType toastType, String str) {
        // Uses a fixed 2000 ms display time and no callback.
        showToastWithCallback(fragmentManager, toastType, str, 2000, null);
    }

    public static void showToastWithCallback(FragmentManager fragmentManager, ToastType toastType, String str, int i, final OnFinishListener onFinishListener) {
        final FragmentManager manager = fragmentManager;
        final int delay = i;
        if (manager == null) {
            // The listener still runs so callers waiting on it can continue, even though nothing
            // is shown.
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
            return;
        }
        MiscUtils.logPassport("LoadingManager.showLTipDialog", "text = " + str, "");
        Fragment findFragmentByTag = manager.findFragmentByTag("passport-toast");
        // An existing PassportLoadingDialog under the tag is reused as is, so the new text and
        // icon apply only when a fresh dialog is built.
        if (!(findFragmentByTag instanceof PassportLoadingDialog)) {
            Bundle bundle = new Bundle();
            // Every type except CORRECT gets the failure icon.
            if (toastType != ToastType.CORRECT) {
                bundle.putInt("drawableId", DrawableResourceIds.passport_failed);
                bundle.putString("loadingText", str);
            } else {
                bundle.putInt("drawableId", DrawableResourceIds.passport_success);
                bundle.putString("loadingText", str);
            }
            findFragmentByTag = PassportLoadingDialog.newInstance(bundle);
        }
        // Adding only when the fragment is not yet added keeps a reused fragment from being added
        // twice under the same tag.
        if (!findFragmentByTag.isAdded()) {
            fragmentManager.beginTransaction().add(findFragmentByTag, "passport-toast").commitAllowingStateLoss();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The fragment is looked up again when the timer fires, so it closes whatever
                // toast is under the tag at that moment. The listener runs even if no toast is
                // found.
                Fragment findFragmentByTag = manager.findFragmentByTag("passport-toast");
                if (findFragmentByTag instanceof DialogFragment) {
                    if (findFragmentByTag.isAdded()) {
                        ((DialogFragment) findFragmentByTag).dismissAllowingStateLoss();
                    }
                }
                OnFinishListener listener = onFinishListener;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, (long) delay);
    }

    public static void showErrorToast(FragmentManager fragmentManager, String str, int i, final OnDismissListener onDismissListener) {
        if (fragmentManager == null) {
            // The listener must be non-null here, since it is called without a check.
            onDismissListener.onDismiss();
            return;
        }
        MiscUtils.logPassport("LoadingManager.showLTipDialog", "text = " + str, "");
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("passport-toast");
        if (!(findFragmentByTag instanceof PassportLoadingDialog)) {
            Bundle bundle = new Bundle();
            bundle.putInt("drawableId", DrawableResourceIds.passport_failed);
            bundle.putString("loadingText", str);
            findFragmentByTag = PassportLoadingDialog.newInstance(bundle);
        }
        if (!findFragmentByTag.isAdded()) {
            fragmentManager.beginTransaction().add(findFragmentByTag, "passport-toast").commitAllowingStateLoss();
        }
        // Timing and the dismiss callback are left to the dialog's own showDelayed, using the
        // given delay.
        if (findFragmentByTag instanceof PassportLoadingDialog) {
            ((PassportLoadingDialog) findFragmentByTag).showDelayed(i, onDismissListener);
        }
    }

    public static void showLoading(FragmentManager fragmentManager, LoadingType loadingType, String str) {
        if (fragmentManager == null) {
            return;
        }
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("passport-loading");
        if (!(findFragmentByTag instanceof PassportLoadingDialog)) {
            Bundle bundle = new Bundle();
            // For the Login type, the caller's text is replaced by the localized logging-in
            // string. Only a newly built dialog receives it.
            if (loadingType == LoadingType.Login) {
                str = LocaleStrings.getLocalizedString("passport_logging_in");
            }
            bundle.putString("loadingText", str);
            findFragmentByTag = PassportLoadingDialog.newInstance(bundle);
        }
        if (!findFragmentByTag.isAdded()) {
            fragmentManager.beginTransaction().add(findFragmentByTag, "passport-loading").commitAllowingStateLoss();
        }
    }

    /**
     * This toast has no timer, so it stays until dismissTopToast is called.
     */
    public static void showTopToast(FragmentManager fragmentManager, String str) {
        if (fragmentManager == null) {
            return;
        }
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("passport-top-toast");
        if (!(findFragmentByTag instanceof PassportTopDialog)) {
            Bundle bundle = new Bundle();
            bundle.putString("loadingText", str);
            findFragmentByTag = PassportTopDialog.newInstance(bundle);
        }
        if (!findFragmentByTag.isAdded()) {
            fragmentManager.beginTransaction().add(findFragmentByTag, "passport-top-toast").commitAllowingStateLoss();
        }
    }

    public static void showSuccessToast(FragmentManager fragmentManager, String str, Activity activity) {
        showSuccessToastWithSave(fragmentManager, str, activity, null);
    }

    public static void showSuccessToastWithSave(FragmentManager fragmentManager, String str, Activity activity, SavePasswordBean savePasswordBean) {
        // Uses 2000 ms, matching showToast's fixed duration, so the activity finishes as the toast
        // goes away.
        showSuccessAndSavePassword(fragmentManager, str, activity, savePasswordBean, 2000);
    }

    public static void showSuccessAndSavePassword(FragmentManager fragmentManager, String str, Activity activity, SavePasswordBean savePasswordBean, int i) {
        // The toast always shows for 2000 ms whatever i is; i only sets when the activity
        // finishes.
        showToast(fragmentManager, ToastType.CORRECT, str);
        if (activity != null) {
            // Saving needs a bean with both a non-empty email and a non-empty password. Otherwise
            // only the toast and finishing steps run.
            if (!(savePasswordBean == null || TextUtils.isEmpty(savePasswordBean.email) || TextUtils.isEmpty(savePasswordBean.password))) {
                LoginPasswordHelper.getInstance().savePassword(activity, savePasswordBean.email, savePasswordBean.password, savePasswordBean.isSignUp, new SavePasswordCallback());
            }
            // Type 0 makes the task call LoginRouter.finishLastActivity on the main thread right
            // away.
            new Handler(Looper.getMainLooper()).post(new NuclearPollingTask(0));
            // Finishing is delayed by i ms so the toast can be seen first, for example 2000 ms
            // through showSuccessToast. With a null activity, neither post happens.
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityUpdateTask(activity), (long) i);
        }
    }
}
