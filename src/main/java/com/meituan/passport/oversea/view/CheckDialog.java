/*
 * Shows a two-button confirmation dialog whose title, message and button labels are set through
 * setters before showSafely adds it to the stored FragmentManager. The fields are read only when
 * the view is built in onViewCreated, so setter calls made after that do not change what is
 * displayed. A button click dismisses the dialog and then forwards to that button's listener.
 * dismissCallback runs on dismissal and also whenever showSafely cannot show the dialog, so
 * callers get a completion signal in both cases. After layout, a title or message whose first line
 * is short is re-centered.
 */
package com.meituan.passport.oversea.view;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dianping.codelog.Utils.UtilsHelper;
import com.meituan.android.mrn.utils.CommonUtils;
import com.meituan.passport.oversea.library.DrawableResourceIds;
import com.meituan.passport.oversea.library.LayoutResources;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public class CheckDialog extends DialogFragment {
    public TextView contentView;
    public boolean cancelable;
    public String content;
    public FragmentManager fragmentManager;
    public View.OnClickListener leftClickListener;
    public String leftText;
    /**
     * When true, the left button is hidden even if leftText is non-empty, and its click listener
     * is never attached.
     */
    public boolean hideLeft;
    /**
     * Runs from onDismiss and from showSafely when the dialog cannot be added, so it may run
     * without the dialog ever appearing.
     */
    public Runnable dismissCallback;
    public View.OnClickListener rightClickListener;
    public String rightText;
    public TextView leftButton;
    public TextView rightButton;
    public TextView titleView;
    public String title;

    /**
     * This is the only place fragmentManager is set. A dialog built with the plain constructor has
     * a null manager, so showSafely would only run dismissCallback.
     */
    public static CheckDialog newInstance(FragmentManager fragmentManager) {
        CheckDialog dialog = new CheckDialog();
        dialog.fragmentManager = fragmentManager;
        return dialog;
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space. Otherwise the view is
     * made visible again and shows the text. It is used for the title, the message and both
     * buttons, so an empty label removes that button.
     */
    public static void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public final void setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public final void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public final void setHideLeft(boolean hideLeft) {
        this.hideLeft = hideLeft;
    }

    public final void setDismissCallback(Runnable runnable) {
        dismissCallback = runnable;
    }

    public final void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public final void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Adds the dialog only when a manager exists and its state is not yet saved, and isAdded stops
     * the same fragment from being added twice. If the manager is missing or already saved, or the
     * commit throws, the dialog is not shown and dismissCallback runs instead.
     */
    public final void showSafely() {
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            if (!isAdded()) {
                try {
                    // The commit is asynchronous, so the dialog appears on a later main-thread
                    // pass rather than when this call returns.
                    fragmentManager.beginTransaction()
                            .add(this, null)
                            .commitAllowingStateLoss();
                } catch (Exception e) {
                    if (dismissCallback != null) {
                        dismissCallback.run();
                    }
                }
            }
        } else if (dismissCallback != null) {
            dismissCallback.run();
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown as a plain embedded view, and window setup
        // is skipped then.
        if (getDialog() != null) {
            if (cancelable) {
                // setCancelable表示用户是否可以点击返回键，为false就点不了。
                setCancelable(false);
            }
            // 这里设透明背景
            if (getDialog().getWindow() != null) {
                // A fully transparent window background lets the root view's own background, set
                // in onViewCreated, define what the dialog looks like.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        // attachToRoot is false because DialogFragment attaches the returned view to its dialog
        // itself.
        return inflater.inflate(LayoutResources.passport_check_dialog, container, false);
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        // super.onDismiss removes the fragment before the callback runs. The callback fires for
        // every dismissal, including the one each button click triggers.
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.run();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(ResourceIds.tv_title);
        contentView = view.findViewById(ResourceIds.tv_content);
        leftButton = view.findViewById(ResourceIds.tv_left);
        rightButton = view.findViewById(ResourceIds.tv_right);
        // setTextOrHide already hides an empty title. The block below also gives the message a
        // 21dp top margin in place of the title.
        setTextOrHide(titleView, title);
        setTextOrHide(contentView, content);
        setTextOrHide(leftButton, leftText);
        setTextOrHide(rightButton, rightText);

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            params.topMargin = CommonUtils.dpToPx(getContext(), 21f);
            contentView.setLayoutParams(params);
        }
        // With hideLeft the left button is gone and gets no listener. Otherwise a click dismisses
        // first, then passes the clicked view to leftClickListener when one is set.
        if (hideLeft) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AopHelper.onViewClick(v);
                    dismissAllowingStateLoss();
                    if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                }
            });
        }
        // The right button always gets a listener, even when an empty rightText has hidden it. A
        // click dismisses, then forwards to rightClickListener when one is set.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                dismissAllowingStateLoss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });

        PassportSdkManager.getInstance();
        // These backgrounds and the 16sp title size are applied after inflation, so they replace
        // whatever the layout file declared.
        view.setBackgroundResource(DrawableResourceIds.passport_check_dialog_bg_new);
        leftButton.setBackgroundResource(DrawableResourceIds.passport_check_dialog_transparent_bg_new);
        rightButton.setBackgroundResource(DrawableResourceIds.passport_check_dialog_yellow_gradient_bg_new);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Adds 2dp start and end margins to both title and message. The message's params are
        // edited in place.
        int margin = CommonUtils.dpToPx(getContext(), 2f);
        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) titleView.getLayoutParams());
        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd(margin);
        ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams()).setMarginStart(margin);
        ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams()).setMarginEnd(margin);
        contentView.setTextColor(0xe6000000);

        contentView.post(new Runnable() {
            @Override
            public void run() {
                TextPaint textPaint = contentView.getPaint();
                StaticLayout staticLayout = new StaticLayout(contentView.getText().toString()
                        , textPaint
                        , contentView.getWidth() - contentView.getTotalPaddingLeft() - contentView.getTotalPaddingRight()
                        , Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

                float textLength = staticLayout.getLineWidth(0);
                if (textLength < view.getWidth() * 0.85f) {
                    //文本长度小于黄框屏幕左右侧间距的85%
                    contentView.setGravity(Gravity.CENTER);
                }
            }
        });
        // Applies the same measure-and-center rule as the message, using the title's own width and
        // padding.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                TextPaint textPaint = titleView.getPaint();
                StaticLayout staticLayout = new StaticLayout(titleView.getText().toString()
                        , textPaint
                        , titleView.getWidth() - titleView.getTotalPaddingLeft() - titleView.getTotalPaddingRight()
                        , Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

                float textLength = staticLayout.getLineWidth(0);
                if (textLength < view.getWidth() * 0.85f) {
                    //文本长度小于黄框屏幕左右侧间距的85%
                    titleView.setGravity(Gravity.CENTER);
                }
            }
        });

        // Typefaces are set before the two posted measurements run, so those measurements use
        // these typefaces.
        UtilsHelper.setBoldTypeface(titleView);
        UtilsHelper.setRegularTypeface(contentView);
        UtilsHelper.setBoldTypeface(leftButton, rightButton);
    }
}
