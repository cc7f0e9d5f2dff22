/*
 * Loading dialog configured from its arguments bundle: onCreate reads drawableId and loadingText,
 * and onViewCreated applies them, with a localized default text. showDelayed does not show the
 * dialog. It schedules dismissAllowingStateLoss after the given delay on the main thread and
 * records a listener that onDismiss calls. The handler and pending task are shared with onDestroy,
 * which cancels the task so it cannot fire after the fragment is destroyed.
 */
package com.meituan.passport.oversea.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dianping.codelog.Utils.UtilsHelper;
import com.meituan.passport.oversea.library.LayoutResources;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.library.StyleResources;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.utils.LocaleStrings;

public class PassportLoadingDialog extends DialogFragment {
    @DrawableRes
    public int drawableId;
    public String loadingText;

    public Handler handler;
    public Runnable timeoutTask;

    public LoadingManager.OnDismissListener dismissListener;

    public static PassportLoadingDialog newInstance(Bundle args) {
        PassportLoadingDialog dialog = new PassportLoadingDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Any earlier timeout is cancelled before a new handler and task replace it, so only the
     * latest delay applies. For example, calls with 3000 and then 1000 ms dismiss once, 1000 ms
     * after the second call. The listener is overwritten the same way.
     */
    public final void showDelayed(int delayMillis, LoadingManager.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;

        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        handler = new Handler(Looper.getMainLooper());

        timeoutTask = new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        };
        // A delay of 0 or less posts the dismiss to run on the next main-loop pass.
        handler.postDelayed(timeoutTask, delayMillis);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleResources.PassportLoadingDialog);

        if (getArguments() != null) {
            // Missing keys fall back to 0 and an empty string, the same values the fields hold
            // when there are no arguments.
            drawableId = getArguments().getInt("drawableId", 0);
            loadingText = getArguments().getString("loadingText", "");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Keeps the soft keyboard hidden while this dialog's window has focus.
            if (window != null)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        return inflater.inflate(LayoutResources.passport_loading_dialog, container, false);
    }

    @Override
    public final void onDestroy() {
        // Nulling both references after removal makes a repeated onDestroy skip the removal step.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            handler = null;
            timeoutTask = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, whether from the timeout or from any other dismiss.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProgressBar icon = view.findViewById(ResourceIds.passport_loading_icon);
        // A non-zero drawableId hides the ProgressBar.
        if (drawableId != 0) {
            icon.setVisibility(View.GONE);
        }
        TextView tvText = view.findViewById(ResourceIds.passport_loading_text);
        // Empty or missing text falls back to the localized passport_loading string.
        if (!TextUtils.isEmpty(loadingText))
            tvText.setText(loadingText);
        else
            tvText.setText(LocaleStrings.getLocalizedString("passport_loading"));
        UtilsHelper.setRegularTypeface(tvText);
    }
}
