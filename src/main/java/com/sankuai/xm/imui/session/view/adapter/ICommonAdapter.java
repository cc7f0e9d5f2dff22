package com.sankuai.xm.imui.session.view.adapter;

import android.content.Context;

import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

/**
 * How the chat shows what every message has, whatever its type: its time, the sender's avatar,
 * the bubble, the text's colour, size and line spacing, the send status and the view under the bubble.
 */
public interface ICommonAdapter {
    int getTimeStampVisibility(SessionMessageEntity data);

    int getAvatarVisibility(SessionMessageEntity data);

    /** The bubble's drawable resource, 0 for none. */
    int getBackgroundResource(SessionMessageEntity data);

    String getTimeStamp(SessionMessageEntity data);

    int getTextColor(SessionMessageEntity data);

    /** In pixels. */
    int getTextFontSize(SessionMessageEntity data);

    /** The extra space between the text's lines, in pixels. */
    float getLineSpacingExtra(SessionMessageEntity data);

    int getMsgStatusVisibility(SessionMessageEntity data);

    int getMsgStatusTextColor(SessionMessageEntity data);

    /** The Gravity of the send status beside the bubble. */
    int getStatusGravity(SessionMessageEntity data);

    /** The layout resource shown under the bubble, 0 for none. */
    int getBottomSideLayout(Context context, SessionMessageEntity data);
}
