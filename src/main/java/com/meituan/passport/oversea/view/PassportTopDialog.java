/*
 * Shows a loading message in a dialog whose content container is pushed down from the top by the
 * status bar height plus 90dp. The text argument is read in onCreate and applied in onViewCreated,
 * with a localized fallback when no text was given. The window keeps the soft keyboard hidden.
 */
package com.meituan.passport.oversea.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dianping.codelog.Utils.UtilsHelper;
import com.meituan.android.mrn.utils.CommonUtils;
import com.meituan.passport.oversea.library.LayoutResources;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.library.StyleResources;
import com.meituan.passport.oversea.utils.LocaleStrings;

public class PassportTopDialog extends DialogFragment {

    public String loadingText;

    public static PassportTopDialog newInstance(Bundle args) {
        PassportTopDialog dialog = new PassportTopDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is DialogFragment.STYLE_NORMAL, and the theme is the same one the loading dialog uses.
        setStyle(0, StyleResources.PassportLoadingDialog);

        if (getArguments() != null) {
            loadingText = getArguments().getString("loadingText", "");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
        return inflater.inflate(LayoutResources.passport_top_dialog, container, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View container = view.findViewById(ResourceIds.passport_loading_container);
        // The status-bar height needs the activity. Without it, or without the container, the
        // margin from the layout stays.
        if (container != null && getActivity() != null) {
            int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
            int topPx = CommonUtils.dpToPx(getContext(), 90);

            // Example: a 63px status bar on a density-3 screen gives 63 + 270 = 333px.
            int totalMargin = statusBarHeight + topPx;

            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // The margin is set only when the container has FrameLayout params, and other params
            // are left untouched.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                params.topMargin = totalMargin;
                container.setLayoutParams(params);
            }
        }

        TextView text = view.findViewById(ResourceIds.passport_loading_text);

        // Empty or absent loadingText shows the localized passport_loading string instead.
        if (!TextUtils.isEmpty(loadingText)) {
            text.setText(loadingText);
        } else {
            text.setText(LocaleStrings.getLocalizedString("passport_loading"));
        }

        UtilsHelper.setRegularTypeface(text);
    }
}
