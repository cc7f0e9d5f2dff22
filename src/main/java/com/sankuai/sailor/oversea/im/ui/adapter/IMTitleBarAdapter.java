/*
 * Styles the chat title bar and wires its courier section. bindTitleBarView clears the title, sets
 * the background and forces a single ellipsized bold title line. bindCourierInfo picks the name
 * and phone fields by channel id, shows or hides the name view, and decides whether the phone
 * button appears. A click on that button shows a loading dialog, kept in the dialog field, and
 * starts a call whose completion callback dismisses it. onDetach then drops the reference.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.time.SntpClock;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.infra.base.network.bean.IMDeliveryTaskInfo;
import com.sankuai.sailor.infra.base.network.bean.IMTitleBar;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.constant.ImConstant;
import com.sankuai.sailor.oversea.im.call.entry.CallEntryManager;
import com.sankuai.sailor.oversea.im.utils.ActivityUtil;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.xm.imui.common.util.KeyboardUtils;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.rallavik.android.i18n.I18nFacade;

/**
 * 自定义TitleBar样式
 */
public class IMTitleBarAdapter extends DefaultTitleBarAdapter {

    /**
     * Set on each phone click, dismissed through DismissDialogAction or dismissDialog, and set to
     * null in onDetach.
     */
    public AlertDialog dialog;

    public IMTitleBarAdapter() {
        I18nFacade.getClientByKey("4", "jjysnlzwvi");
    }

    /**
     * The keyboard is hidden even when activity is null. A single-activity stack is cleared back
     * to the home screen instead of just finishing the page.
     */
    public static void finishActivitySafely(FragmentActivity activity, View focusedView) {
        KeyboardUtils.hideSoftInput(focusedView);
        if (activity != null) {
            if (ActivityUtil.isSingleActivityStack(activity)) {
                // 清空Activity栈，返回Home
                ActivityUtil.clearTaskAndGoHome(activity);
            } else {
                // 直接关闭当前页面
                activity.finish();
            }
        }
    }


    @Override
    public final void bindTitleBarView(View titleBarView) {
        super.bindTitleBarView(titleBarView);

        // Title
        setTitle("");

        // 背景
        setTitleBarBackground(DrawableRes2.im_pop_title_bg);

        // 强制标题单行，尾部预留空间
        if (titleView != null) {
            titleView.setLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Bold"), Typeface.BOLD);
            titleView.setPaddingRelative(0, 0, 160, 0);
        }
    }

    public final void dismissDialog() {
        LoadingDialogs.dismiss(dialog);
    }

    public final void bindCourierInfo(IMTitleBar titleBar, IMDeliveryTaskInfo taskInfo) {
        if (titleBar == null) {
            return;
        }

        // Channel 517 reads the courier fields and channel 515 reads the recipient fields. Any
        // other channel gets empty strings, which hides both the name view and the phone button.
        int channelId = ImConstant.channelId;
        // 配送员姓名与手机号
        String courierName;
        String courierPhone;
        if (channelId == 517) {
            courierName = titleBar.courierName;
            courierPhone = titleBar.courierPhone;
        } else if (channelId == 515) {
            courierName = titleBar.name;
            courierPhone = titleBar.recipientPhone;
        } else {
            courierName = "";
            courierPhone = "";
        }


        if (!TextUtils.isEmpty(courierName)) {
            showNameView();
            setNameText(courierName);
        } else {
            hideNameView();
        }

        if (!TextUtils.isEmpty(courierPhone)) {
            // Channel 517 shows the phone button whenever a phone number exists. Other channels
            // also need task info that passes the status check.
            if (channelId != 517) {
                // 仅在状态20、30，或状态50且完成未超过90分钟时显示打电话入口
                if (taskInfo == null) {
                    hideRightView();
                    return;
                }
                long finishedTime = taskInfo.finishedTime;
                int status = taskInfo.status;
                boolean enable = false;
                // A finishedTime of 0 keeps enable false. Otherwise the elapsed time must be at
                // most 90 * 60 * 1000 = 5,400,000 ms. A task finished 100 minutes ago gives
                // 6,000,000 ms, so status 50 hides the button.
                if (finishedTime != 0) {
                    long value = SntpClock.currentTimeMillis() - finishedTime;
                    enable = value <= 90 * 60 * 1000;
                }

                if (!(status == 20 || status == 30 || (status == 50 && enable))) {
                    hideRightView();
                    return;
                }
            }
            showRightView();
            setRightImage(DrawableRes2.im_pop_title_phone);
            // The lambda captures this bind's phone number and task info. The dialog is stored
            // before startCall so the completion callback can dismiss it.
            setRightClickListener((view) -> {
                AopHelper.onViewClick(view);
                dialog = LoadingDialogs.show(activity);
                TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "onClick call");
                new CallEntryManager().startCall(activity, courierPhone, taskInfo, new DismissDialogAction(IMTitleBarAdapter.this));
            });
        } else {
            hideRightView();
        }

    }

    @Override
    public final void onDetach() {
        super.onDetach();
        dialog = null;
    }
}
