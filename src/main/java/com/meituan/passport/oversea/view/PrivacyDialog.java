/*
 * A bottom dialog built on the base sheet that shows a privacy prompt. onViewCreated fills the
 * title, the confirm button and a link text from localized strings and from arrays supplied by the
 * SDK. Confirm starts the animated dismiss and then calls the listener from Builder, while close
 * only dismisses. Builder copies its listener into a new instance at build(), so the listener must
 * be set before building.
 */
package com.meituan.passport.oversea.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.passport.oversea.library.R;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.PrivacyLinkHelper;

public class PrivacyDialog extends PassportBaseBottomDialog {

    /**
     * Set only by Builder.build(). When it is null, confirm just dismisses.
     */
    public View.OnClickListener confirmListener;

    @Override
    public final void onClick(View v) {
        com.sankuai.sailor.infra.commons.aop.AopHelper.onViewClick(v);
        super.onClick(v);
        if (v == null) {
            return;
        }
        // Other ids, such as the backing view the base class listens to, match neither branch and
        // do nothing.
        int id = v.getId();
        if (id == R.id.confirm) {
            // Dismiss starts first, so the listener runs while the exit slide is still playing,
            // not after it ends.
            dismissWithAnimation();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (id == R.id.close) {
            dismissWithAnimation();
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(R.id.title);
        textView.setClickable(false);
        textView.setText(LocaleStrings.getLocalizedString("passport_privacy_dialog_title"));
        PassportConfirmButton confirmButton = view.findViewById(R.id.confirm);
        confirmButton.setText(LocaleStrings.getLocalizedString("passport_privacy_agree_continue"));
        confirmButton.setActive(true);
        confirmButton.setOnClickListener(this);
        View closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        // The SDK's supported languages are passed as terms and its supported countries as keys,
        // together with the two fixed labels.
        String[] terms = PassportSdkManager.getInstance().getSupportedLanguages();
        String[] keys = PassportSdkManager.getInstance().getSupportedCountries();
        String[] texts = new String[]{"Terms", "Policy"};
        SpannableString ss = PrivacyLinkHelper.buildLinkText(texts, terms, keys);
        TextView titleTextView = view.findViewById(R.id.content);
        titleTextView.setText(ss);
        // LinkMovementMethod lets clickable spans in the text respond to taps.
        titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // parent is mainLayout. Attach is false because the base class adds the view itself.
        return inflater.inflate(R.layout.passport_privacy_dialog, parent, false);
    }

    public static final class Builder {

        public View.OnClickListener listener;

        public static Builder create() {
            return new Builder();
        }

        /**
         * Each build() returns a fresh dialog carrying the listener held at that moment; later
         * setListener calls do not reach dialogs already built.
         */
        public final PrivacyDialog build() {
            PrivacyDialog dialog = new PrivacyDialog();
            dialog.confirmListener = listener;
            return dialog;
        }

        public final void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }
    }
}
