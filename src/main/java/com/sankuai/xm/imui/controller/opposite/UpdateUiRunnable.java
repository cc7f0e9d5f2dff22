/*
 * Applies a message list to a controller's panel when run: it reads the controller's listPanel at
 * that moment, wraps the messages in a DataChange and hands it to applyChange.
 */
package com.sankuai.xm.imui.controller.opposite;

import com.sankuai.xm.imui.common.widget.ListViewWidgetPanel;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

import java.util.ArrayList;

public final class UpdateUiRunnable implements Runnable {
    public final OppositeController controller;
    public final ArrayList messages;

    public UpdateUiRunnable(OppositeController controller, ArrayList messages) {
        this.controller = controller;
        this.messages = messages;
    }

    @Override
    public void run() {
        ListViewWidgetPanel.ListHost<SessionMessageEntity> listPanel = controller.listPanel;
        // No panel bound yet makes the run a no-op.
        if (listPanel == null) {
            return;
        }
        ListViewWidgetPanel.DataChange<SessionMessageEntity> data = new ListViewWidgetPanel.DataChange<SessionMessageEntity>(1);
        data.setData(messages);
        listPanel.applyChange(data);
    }
}
