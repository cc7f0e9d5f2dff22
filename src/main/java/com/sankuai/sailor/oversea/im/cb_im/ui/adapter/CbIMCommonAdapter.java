/*
 * Styles message rows for this chat screen on top of CommonAdapter. Avatars and send-status text
 * are hidden, and timestamps are always shown as hour and minute. Text uses a fixed color and a
 * 16sp size. Bubbles and bottom layouts are picked by comparing the message's fromUid with
 * IMClient's current uid, and every case not matched falls back to the parent adapter.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.oversea.im.ColorRes;
import com.sankuai.sailor.oversea.im.DimenRes;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.impl.CommonAdapter;
import com.rallavik.android.i18n.LocaleDateFormatter;
import com.rallavik.android.i18n.enums.DateStyleEnum;
import com.rallavik.android.i18n.enums.TimeStyleEnum;

public class CbIMCommonAdapter extends CommonAdapter {

    @Override
    public final int getAvatarVisibility(final SessionMessageEntity msg) {
        // GONE for every message, so neither side of the conversation shows avatars.
        return View.GONE;
    }

    @Override
    public final String getTimeStamp(final SessionMessageEntity msg) {
        String time1TimeStamp = "";
        try {
            // Formats the message time with no date part and the HHMM time style, passing the
            // environment's city id parsed as an int. A null or non-numeric city id makes parseInt
            // throw. Any exception from the formatter does too. In both cases the parent's
            // timestamp is returned instead.
            time1TimeStamp = LocaleDateFormatter.formatDateTimeByStyles(
                    Integer.parseInt(BaselineState.getEnvironment().getCityId()),
                    msg.getTime(), DateStyleEnum.NONE, TimeStyleEnum.HHMM);
        } catch (Exception e) {
            i.f(ChannelIdRegistry.TAG, n0.a(e, new StringBuilder("getTimeStamp ")), e);
            time1TimeStamp = super.getTimeStamp(msg);
        }
        return time1TimeStamp;
    }

    @Override
    public final int getTimeStampVisibility(final SessionMessageEntity msg) {
        return View.VISIBLE;
    }

    @Override
    public final int getStatusGravity(final SessionMessageEntity msg) {
        return Gravity.LEFT;
    }

    @Override
    public final int getTextColor(SessionMessageEntity sessionMessageEntity) {
        return getContext().getResources().getColor(ColorRes.im_text_message_color);
    }

    @Override
    public final int getTextFontSize(SessionMessageEntity sessionMessageEntity) {
        // The size is taken from a 16sp dimension converted to whole pixels, so it follows the
        // device's font scale.
        return getContext().getResources().getDimensionPixelSize(DimenRes.im_comon_text_size_16sp);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public final int getMsgStatusTextColor(SessionMessageEntity msg) {
        // Returns the color resource id itself, not a resolved color value; the lint suppression
        // silences the warning about using an id where a color is expected.
        return ColorRes.im_pop_common_pop_msg_status;
    }

    @Override
    public final int getMsgStatusVisibility(SessionMessageEntity msg) {
        return View.GONE;
    }

    @Override
    public final int getBottomSideLayout(final Context context, final SessionMessageEntity msg) {
        // A null entry or message cannot be inspected, so the parent decides the layout.
        if (msg == null || msg.getMessage() == null) {
            return super.getBottomSideLayout(context, msg);
        }

        ImMessage message = msg.getMessage();
        // 本端发出的消息无论是什么服务，都是右展示
        if (message.getFromUid() == IMClient.getInstance().getUid()) {
            return LayoutIds.sailor_im_cb_pop_msg_side_bottom_right;
        }
        // From others, only text messages with non-empty text get the left layout; every other
        // case falls back to the parent.
        if (message instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) msg.getMessage();
            if (!TextUtils.isEmpty(textMessage.getText())) {
                return LayoutIds.sailor_im_cb_pop_msg_side_bottom_left;
            } else {
                return super.getBottomSideLayout(context, msg);
            }
        } else {
            return super.getBottomSideLayout(context, msg);
        }
    }

    @Override
    public final int getBackgroundResource(final SessionMessageEntity msg) {
        // Text messages with empty text use the parent background; non-empty text and all general
        // messages get the right bubble when sent by the current user, the left one otherwise.
        if (msg != null && msg.getMessage() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) msg.getMessage();
            if (!TextUtils.isEmpty(textMessage.getText())) {
                // Example: a text "hi" whose fromUid equals the logged-in uid gets the right
                // bubble; the same text from the other party gets the left one.
                if (textMessage.getFromUid() == IMClient.getInstance().getUid()) {
                    return DrawableRes2.im_pop_msg_right_bg;
                } else {
                    return DrawableRes2.im_pop_msg_left_bg;
                }
            } else {
                return super.getBackgroundResource(msg);
            }
        } else if (msg != null && msg.getMessage() instanceof GeneralMessage) {
            GeneralMessage generalMessage = (GeneralMessage) msg.getMessage();
            if (generalMessage.getFromUid() == IMClient.getInstance().getUid()) {
                return DrawableRes2.im_pop_msg_right_bg;
            }
            return DrawableRes2.im_pop_msg_left_bg;
        }
        // Null entries and every other message type keep the parent background.
        return super.getBackgroundResource(msg);
    }
}
