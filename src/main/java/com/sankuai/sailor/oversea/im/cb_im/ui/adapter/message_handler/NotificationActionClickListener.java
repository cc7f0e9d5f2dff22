/*
 * Handles a tap on one notification-card action button. It logs the button's name and uri, then
 * passes the whole card and the item's id to the handler's dispatcher, which carries out the
 * action.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean.CbIMNotificationCardBean;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;

public final class NotificationActionClickListener implements View.OnClickListener {

    private final CbIMNotificationCardBean.ActionItemBean item;
    private final CbIMNotificationCardBean card;
    private final NotificationCardMessageHandler handler;

    public NotificationActionClickListener(NotificationCardMessageHandler handler,
                                           CbIMNotificationCardBean.ActionItemBean item,
                                           CbIMNotificationCardBean card) {
        this.handler = handler;
        this.item = item;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        AopHelper.onViewClick(v);
        String channelId = ChannelIdRegistry.TAG;
        BaseMessageHandler.logInfo("SailorImSdk",
                "Action button clicked: " + item.name + ", uri: " + item.uri);
        // Only the item's id and the whole card are passed on; the item's uri is used here only
        // for the log.
        handler.dispatcher.handleActionForContent(card, item.id);
    }
}
