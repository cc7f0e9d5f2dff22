/*
 * Shows the send-code choice as a full-width sheet pinned to the bottom of the window. The
 * WhatsApp and SMS rows get click listeners built with this fragment. The close icon and a cancel,
 * such as a back press or an outside tap, both report CLOSE. The listener is a plain field, so it
 * must be set after newInstance() and before the sheet is shown. It is not restored when the
 * system recreates the fragment.
 */
package com.meituan.passport.oversea.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.meituan.passport.oversea.library.LayoutResources;
import com.meituan.passport.oversea.library.ResourceIds;

/**
 * The sheet at the bottom of the screen that asks how the verification code is sent: by WhatsApp
 * or by SMS, or another way (OTHER). The listener hears the choice, or CLOSE when the sheet is
 * closed without one.
 */
public class SendCodeBottomSheetDialogFragment extends DialogFragment {

    public enum SendMethod {
        WHATSAPP,
        SMS,
        OTHER,
        CLOSE
    }

    public interface SendCodeListener {
        void onSendCodeSelected(SendMethod method);
    }

    public SendCodeListener sendCodeListener;

    public static SendCodeBottomSheetDialogFragment newInstance() {
        return new SendCodeBottomSheetDialogFragment();
    }

    public void setSendCodeListener(SendCodeListener listener) {
        this.sendCodeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.passport_send_code_bottom_dialog, container, false);
        view.findViewById(ResourceIds.ll_whatsapp).setOnClickListener(new WhatsAppOptionClickListener(this));
        view.findViewById(ResourceIds.ll_sms).setOnClickListener(new SmsOptionClickListener(this));
        view.findViewById(ResourceIds.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLOSE is reported before dismiss(). dismiss() does not run onCancel, so the icon
                // reports CLOSE only once.
                reportClose();
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so gravity and layout
        // are set only when a window exists. Setting them in onStart lets the full width and
        // bottom gravity take effect once the dialog window is up.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        reportClose();
    }

    private void reportClose() {
        // With no listener set, the close is dropped.
        if (sendCodeListener != null) {
            sendCodeListener.onSendCodeSelected(SendMethod.CLOSE);
        }
    }
}
