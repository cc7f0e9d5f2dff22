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
import com.sankuai.xm.im.message.bean.b0;
import com.sankuai.xm.im.message.bean.m;
import com.sankuai.xm.im.message.bean.r;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.session.entity.b;
import com.sankuai.xm.imui.session.view.adapter.impl.CommonAdapter;
import com.rallavik.android.i18n.enums.DateStyleEnum;
import com.rallavik.android.i18n.enums.TimeStyleEnum;

/**
 * Message styling for this chat: avatars hidden, timestamps always shown, status left-aligned and
 * hidden, bubbles chosen by sender.
 */
public class CbIMCommonAdapter extends CommonAdapter {

    @Override
    public final int getAvatarVisibility(final b msg) {
        return View.GONE;
    }

    @Override
    public final String getTimeStamp(final b msg) {
        String time1TimeStamp = "";
        try {
            // Formats hours and minutes for the current city; a city id that is null or not an
            // integer, or any other failure, falls back to the parent's timestamp.
            time1TimeStamp = com.rallavik.android.i18n.d.b(
                    Integer.parseInt(BaselineState.getEnvironment().getCityId()),
                    msg.m(), DateStyleEnum.NONE, TimeStyleEnum.HHMM);
        } catch (Exception e) {
            i.f(ChannelIdRegistry.TAG, n0.a(e, new StringBuilder("getTimeStamp ")), e);
            time1TimeStamp = super.getTimeStamp(msg);
        }
        return time1TimeStamp;
    }

    @Override
    public final int getTimeStampVisibility(final b msg) {
        return View.VISIBLE;
    }

    @Override
    public final int getStatusGravity(final b msg) {
        return Gravity.LEFT;
    }

    @Override
    public final int getTextColor(b sessionMessageEntity) {
        return a().getResources().getColor(ColorRes.im_text_message_color);
    }

    @Override
    public final int getTextFontSize(b sessionMessageEntity) {
        return a().getResources().getDimensionPixelSize(DimenRes.im_comon_text_size_16sp);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public final int getMsgStatusTextColor(b msg) {
        // Returns the color resource id itself, not a resolved color, hence the lint suppression.
        return ColorRes.im_pop_common_pop_msg_status;
    }

    @Override
    public final int getMsgStatusVisibility(b msg) {
        return View.GONE;
    }

    @Override
    public final int getBottomSideLayout(final Context context, final b msg) {
        // A null entity or missing payload keeps the parent layout.
        if (msg == null || msg.j() == null) {
            return super.getBottomSideLayout(context, msg);
        }

        r message = msg.j();
        // 本端发出的消息无论是什么服务，都是右展示
        if (message.getFromUid() == IMClient.getInstance().getUid()) {
            return LayoutIds.sailor_im_cb_pop_msg_side_bottom_right;
        }
        // From others, only text messages with a non-empty m() get the left layout; every other
        // case falls back to the parent.
        if (message instanceof b0) {
            b0 textMessage = (b0) msg.j();
            if (!TextUtils.isEmpty(textMessage.m())) {
                return LayoutIds.sailor_im_cb_pop_msg_side_bottom_left;
            } else {
                return super.getBottomSideLayout(context, msg);
            }
        } else {
            return super.getBottomSideLayout(context, msg);
        }
    }

    @Override
    public final int getBackgroundResource(final b msg) {
        // Text messages with an empty m() use the parent background; non-empty text and all m
        // messages get the right bubble when sent by the current user, the left one otherwise.
        if (msg != null && msg.j() instanceof b0) {
            b0 textMessage = (b0) msg.j();
            if (!TextUtils.isEmpty(textMessage.m())) {
                if (textMessage.getFromUid() == IMClient.getInstance().getUid()) {
                    return DrawableRes2.im_pop_msg_right_bg;
                } else {
                    return DrawableRes2.im_pop_msg_left_bg;
                }
            } else {
                return super.getBackgroundResource(msg);
            }
        } else if (msg != null && msg.j() instanceof m) {
            m generalMessage = (m) msg.j();
            if (generalMessage.getFromUid() == IMClient.getInstance().getUid()) {
                return DrawableRes2.im_pop_msg_right_bg;
            }
            return DrawableRes2.im_pop_msg_left_bg;
        }
        return super.getBackgroundResource(msg);
    }
}
