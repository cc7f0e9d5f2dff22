/*
 * An error view that inflates knb_error_page and finds its KnbEmptyPage child. It wires the
 * child's button to a replaceable close action through ErrorPageClickListener. showError logs the
 * error and resolves the localized close-button text, then hands both to a task that ThreadUtils
 * runs on the main thread.
 */
package com.meituan.android.knb.viewManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.video.l0;

import com.meituan.android.knb.KnbId;
import com.meituan.android.knb.KnbLayout;
import com.meituan.android.knb.KnbString;
import com.meituan.android.knb.common.I18nUtils2;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.protocol.KnbError;

public class KnbErrorPage extends LinearLayout {

    public final KnbEmptyPage emptyView;
    /**
     * ErrorPageClickListener runs this when the button is clicked. Assign it through
     * setCloseAction so that the listener gets attached or removed.
     */
    public Runnable closeAction;

    public KnbErrorPage(Context context) {
        this(context, null);
    }

    public KnbErrorPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnbErrorPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(KnbLayout.knb_error_page, this, true);
        emptyView = findViewById(KnbId.knb_empty_view);
        if (emptyView != null) {
            // closeAction has no initializer and is still null here, so the button starts with no
            // listener until setCloseAction supplies one.
            emptyView.setOnButtonClickListener(closeAction == null ? null : new ErrorPageClickListener(this));
        }
    }

    public void setCloseAction(@Nullable Runnable action) {
        closeAction = action;
        if (emptyView != null) {
            // A null action detaches the listener, so a click does nothing instead of calling run
            // on null.
            emptyView.setOnButtonClickListener(action == null ? null : new ErrorPageClickListener(this));
        }
    }

    public final void showError(@NonNull final KnbError error) {
        KnbLog.i("knb_core", "KnbErrorPage", "showError: " + error);
        final String buttonText = I18nUtils2.getI18nText(getContext(), KnbString.knb_error_close_button, "knb_error_close_button");
        // The text resolved on the calling thread is passed together with the error into the task
        // that runs on the main thread.
        ThreadUtils.runOnMainThread(new l0(this, error, buttonText, 1));
    }
}
