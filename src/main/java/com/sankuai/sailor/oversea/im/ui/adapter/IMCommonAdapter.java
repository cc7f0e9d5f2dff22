/*
 * Styles message bubbles in the chat list: avatars and send status are hidden, and timestamps are
 * hidden for one typed message type and otherwise formatted as hour and minute for the
 * environment's city. Bubble background and bottom side layout are chosen by comparing the sender
 * uid with the current client's uid, with own messages on the right and others on the left. Cases
 * not handled here, such as empty text messages or other message kinds, fall back to the
 * CommonAdapter results.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.oversea.im.ColorRes;
import com.sankuai.sailor.oversea.im.DimenRes;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.message.bean.TypedMessage;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.impl.CommonAdapter;
import com.rallavik.android.i18n.LocaleDateFormatter;
import com.rallavik.android.i18n.enums.DateStyleEnum;
import com.rallavik.android.i18n.enums.TimeStyleEnum;

/**
 * 通用消息适配器
 */
public class IMCommonAdapter extends CommonAdapter {

    @Override
    public final int getTimeStampVisibility(SessionMessageEntity data) {
        // Only typed messages of type 1000000 hide the timestamp; any other message, including a
        // null one, shows it.
        if (data.getMessage() != null && data.getMessage() instanceof TypedMessage
                && ((TypedMessage) data.getMessage()).getMessageType() == 1000000) { // 该类型消息不展示时间戳
            return View.GONE;
        }
        return View.VISIBLE;
    }

    @Override
    public final int getAvatarVisibility(SessionMessageEntity data) {
        return View.GONE;
    }

    @Override
    public final int getBackgroundResource(SessionMessageEntity data) {
        // Text messages with empty text, and messages that are neither text nor typed, keep the
        // superclass background.
        if (data != null && data.getMessage() instanceof TextMessage) {
            TextMessage message = (TextMessage) data.getMessage();
            if (!TextUtils.isEmpty(message.getText())) {
                // Own messages, whose sender uid equals the client uid, get the right-side bubble;
                // everyone else's get the left-side one.
                return message.getFromUid() == IMClient.getInstance().getUid() ? DrawableRes2.im_pop_msg_right_bg : DrawableRes2.im_pop_msg_left_bg;
            } else {
                return super.getBackgroundResource(data);
            }
        } else if (data != null && data.getMessage() instanceof TypedMessage) {
            TypedMessage message = (TypedMessage) data.getMessage();
            return message.getFromUid() == IMClient.getInstance().getUid() ? DrawableRes2.im_pop_msg_right_bg : DrawableRes2.im_pop_msg_left_bg;
        } else {
            return super.getBackgroundResource(data);
        }
    }

    /**
     * 获取消息时间戳
     */
    @Override
    public final String getTimeStamp(SessionMessageEntity data) {
        String timeStamp;
        try {
            // The city id string is parsed as an int, so a non-numeric id such as "abc" throws
            // here and the catch below falls back to the superclass timestamp.
            timeStamp = LocaleDateFormatter.formatDateTimeByStyles(
                    Integer.parseInt(BaselineState.getEnvironment().getCityId()),
                    data.getTime(),
                    DateStyleEnum.NONE,
                    TimeStyleEnum.HHMM);
        } catch (Exception e) {
            // Any formatting failure, including a missing environment, is logged under
            // "SailorImSdk" before falling back.
            TunnelLogger.logFormattedThrowable("SailorImSdk", n0.a(e, new StringBuilder("getTimeStamp ")), e);
            timeStamp = super.getTimeStamp(data);
        }
        return timeStamp;
    }

    /**
     * 获取消息文本颜色
     */
    @Override
    public final int getTextColor(SessionMessageEntity data) {
        return getContext().getResources().getColor(ColorRes.im_text_message_color);
    }

    @Override
    public final int getTextFontSize(SessionMessageEntity data) {
        // Same 16sp dimension that BaseTextMsgAdapter gives its text processor chain, returned in
        // pixels.
        return getContext().getResources().getDimensionPixelSize((DimenRes.im_comon_text_size_16sp));
    }

    @Override
    public final int getMsgStatusVisibility(SessionMessageEntity data) {
        return View.GONE;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public final int getMsgStatusTextColor(SessionMessageEntity data) {
        // Returns the color resource id itself, not a resolved color value; the annotation
        // silences the lint check on that.
        return ColorRes.im_pop_common_pop_msg_status;
    }

    @Override
    public final int getStatusGravity(SessionMessageEntity data) {
        // Gravity.LEFT is absolute, so the status does not move to the right in right-to-left
        // layouts.
        return Gravity.LEFT;
    }

    /**
     * 获取消息视图的底部布局
     */
    @Override
    public final int getBottomSideLayout(Context context, SessionMessageEntity data) {
        if (data != null && data.getMessage() != null) {
            ImMessage msg = data.getMessage();
            // Own messages get the right bottom layout whatever their type; for others only a text
            // message with non-empty text gets the left layout, and everything else uses the
            // superclass layout.
            if (msg.getFromUid() == IMClient.getInstance().getUid()) {
                return LayoutIds.sailor_im_pop_msg_side_bottom_right;
            } else if (msg instanceof TextMessage) {
                if (!TextUtils.isEmpty(((TextMessage) data.getMessage()).getText())) {
                    return LayoutIds.sailor_im_pop_msg_side_bottom_left;
                } else {
                    return super.getBottomSideLayout(context, data);
                }
            } else {
                return super.getBottomSideLayout(context, data);
            }
        } else {
            return super.getBottomSideLayout(context, data);
        }
    }
}
