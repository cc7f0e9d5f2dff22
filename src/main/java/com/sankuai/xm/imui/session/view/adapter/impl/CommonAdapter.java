package com.sankuai.xm.imui.session.view.adapter.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.ICommonTextAdapter;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

/**
 * The chat's defaults for every message: time and avatar shown, no bubble drawable, dark text of
 * 16sp with no extra line spacing, links in the text's colour and underlined, no app link schemes,
 * the send status shown in grey under the user's own messages, nothing under the bubble.
 */
public class CommonAdapter extends BaseMsgAdapter implements ICommonTextAdapter {
    private static final int TEXT_SIZE_SP = 16;

    @Override
    public int getTimeStampVisibility(SessionMessageEntity data) {
        return View.VISIBLE;
    }

    @Override
    public int getAvatarVisibility(SessionMessageEntity data) {
        return View.VISIBLE;
    }

    @Override
    public int getBackgroundResource(SessionMessageEntity data) {
        return 0;
    }

    /**
     * The message's time as hours and minutes ("09:05"), in the device's time zone.
     */
    @Override
    public String getTimeStamp(SessionMessageEntity data) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(data.getTime()));
    }

    @Override
    public int getTextColor(SessionMessageEntity data) {
        return Color.rgb(0x22, 0x22, 0x22);
    }

    @Override
    public int getTextFontSize(SessionMessageEntity data) {
        Context context = getContext();
        if (context == null) {
            return TEXT_SIZE_SP;
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public int getMsgStatusVisibility(SessionMessageEntity data) {
        ImMessage message = data == null ? null : (ImMessage) data.getMessage();
        boolean own = message != null && message.getFromUid() == IMClient.getInstance().getUid();
        return own ? View.VISIBLE : View.GONE;
    }

    @Override
    public int getMsgStatusTextColor(SessionMessageEntity data) {
        return Color.GRAY;
    }

    @Override
    public int getStatusGravity(SessionMessageEntity data) {
        return Gravity.BOTTOM;
    }

    @Override
    public int getBottomSideLayout(Context context, SessionMessageEntity data) {
        return 0;
    }

    @Override
    public float getLineSpacingExtra(SessionMessageEntity data) {
        return 0;
    }

    @Override
    public int getLinkColor(SessionMessageEntity data) {
        return getTextColor(data);
    }

    @Override
    public boolean hasLinkTextUnderLine(SessionMessageEntity data) {
        return true;
    }

    @Override
    public Set<String> getTextLinkSchema() {
        return Collections.emptySet();
    }
}
