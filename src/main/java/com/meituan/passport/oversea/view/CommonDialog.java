/*
 * Shows a dialog with an optional title and a right-hand button, where both buttons only close it.
 * newInstance keeps the FragmentManager that showIfNotAdded later uses to add the fragment. The
 * setters only store text, and onViewCreated applies it, so they must be called before the view is
 * created. The content and left views are always passed null and so stay hidden.
 */
package com.meituan.passport.oversea.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dianping.codelog.Utils.UtilsHelper;
import com.meituan.passport.oversea.library.R;

public class CommonDialog extends DialogFragment {

    public FragmentManager fragmentManager;
    public String titleText;
    public String rightText;
    public TextView titleView;
    public TextView contentView;
    public TextView leftView;
    public TextView rightView;

    /**
     * With a null manager the dialog can never be shown, because showIfNotAdded returns early.
     */
    public static CommonDialog newInstance(FragmentManager fragmentManager) {
        CommonDialog dialog = new CommonDialog();
        dialog.fragmentManager = fragmentManager;
        return dialog;
    }

    /**
     * Null or empty text sets GONE, so the view takes no space; any other text makes it visible
     * and sets it.
     */
    public static void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Read only in onViewCreated, so a call after the view exists does not change the shown title.
     */
    public final void setTitleText(String str) {
        this.titleText = str;
    }

    public final void setRightText(String str) {
        this.rightText = str;
    }

    public final void showIfNotAdded() {
        if (fragmentManager == null) {
            return;
        }
        // The isAdded check stops a second call from adding the same fragment again.
        // commitAllowingStateLoss does not throw when the host state is already saved, but the
        // transaction can be lost if that state is restored.
        if (!isAdded()) {
            fragmentManager.beginTransaction()
                    .add(this, null)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is made transparent so only the inflated layout's own look shows.
        // Both getDialog() and its window are checked because either can be null.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.passport_common_dialog, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        leftView = view.findViewById(R.id.tv_left);
        rightView = view.findViewById(R.id.tv_right);

        setTextOrHide(titleView, titleText);
        // The content and left views always get null here, so they are always hidden.
        setTextOrHide(contentView, null);
        setTextOrHide(leftView, null);
        setTextOrHide(rightView, rightText);

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                com.sankuai.sailor.infra.commons.aop.AopHelper.onViewClick(view);
                // dismissAllowingStateLoss closes the dialog without throwing even after the host
                // state is saved.
                CommonDialog.this.dismissAllowingStateLoss();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                com.sankuai.sailor.infra.commons.aop.AopHelper.onViewClick(view);
                CommonDialog.this.dismissAllowingStateLoss();
            }
        });

        // The title and buttons are bold and the content is regular weight.
        UtilsHelper.setBoldTypeface(titleView, leftView, rightView);
        UtilsHelper.setRegularTypeface(contentView);
    }
}
