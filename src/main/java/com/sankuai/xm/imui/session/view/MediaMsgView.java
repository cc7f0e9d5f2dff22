/*
 * Base for chat bubbles of file-carrying media messages. It turns file-transfer status codes into
 * bubble status, stored progress and side-view notifications. updateFileStatus is the entry point:
 * it may override the given progress, stores the status on the message, then passes the progress
 * through updateProgress. Subclasses can override both methods but must chain to them.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;
import androidx.annotation.IntRange;

import com.meituan.passport.oversea.monitor.module.ImLogger;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.imui.common.view.message.AbstractMsgSideView;
import com.sankuai.xm.imui.common.view.message.MsgSideView;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

public abstract class MediaMsgView<M extends MediaMessage, CA extends IExtraAdapter<M>> extends BaseCommonView<M, CA> {
    public MediaMsgView(Context context) {
        this(context, null);
    }

    public MediaMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaMsgView(Context context, AttributeSet attrs, int defStypeAttr) {
        super(context, attrs, defStypeAttr);
    }

    @CallSuper
    public void updateFileStatus(int fileStatus, @IntRange(from = 0, to = 100) int progress, String context) {
        // Only statuses that pin the progress are logged; any other status clears needLog and
        // keeps the caller's progress.
        boolean needLog = true;
        switch (fileStatus) {
            case 4:
                progress = 0;
                break;
            case 7:
                progress = 0;
                break;
            // For example, status 3 with progress 40 is logged and stored as progress 100.
            case 3:
                progress = 100;
                break;
            case 8:
                progress = 100;
                break;
            default:
                needLog = false;
        }
        if (needLog) {
            ImLogger.logImuiInfo("MediaMsgView::updateFileStatus fileStatus:%s, type:%s, uuid:%s, url:%s",
                    fileStatus, entity.getMessage().getMsgType(), entity.getId(), context);
        }
        // Only statuses 2 and 4 change the bubble status, to 3 and 4. Every other status leaves it
        // as it was.
        switch (fileStatus) {
            case 2:
                updateStatus(3);
                break;
            case 4:
                updateStatus(4);
                break;
        }
        // The status is written before the progress update and side-view notification, so both see
        // the new status through entity.
        entity.getMessage().setFileStatus(fileStatus);
        updateProgress(progress);
        for (MsgSideView msgSideView : sideViews) {
            if (msgSideView instanceof AbstractMsgSideView) {
                ((AbstractMsgSideView) msgSideView).notifyStateChanged(2, entity);
            } else {
                msgSideView.getClass();
            }
        }
    }

    @CallSuper
    public void updateProgress(@IntRange(from = 0, to = 100) int progress) {
        // Progress lives on the entity. Subclass overrides that draw it must still call this.
        entity.setProgress(progress);
    }
}
