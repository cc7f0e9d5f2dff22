/*
 * Builds the extra list items shown with the message list, then hands them to the base panel's
 * setupItems. Unread widgets are picked by bit flags and take pullSize as their page size. After
 * them come a tip item, a reminder item, an overlay banner and the hidden items in state 0, in
 * that order. The reminder item needs a SessionChecker lookup. setPullSize affects only items
 * created by later setupWidgets calls.
 */
package com.sankuai.xm.imui.session.widget;

import android.content.Context;

import com.sankuai.xm.base.service.ServiceNotAvailableException;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.common.adapter.IBannerAdapter;
import com.sankuai.xm.imui.common.widget.ListViewWidgetPanel;
import com.sankuai.xm.imui.session.entity.SessionParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerItem;
import unnamed.ChatUtils;
import unnamed.HiddenItem;
import unnamed.ListItem;
import unnamed.Logger;
import unnamed.MsgItem;
import unnamed.MsgListItem;
import unnamed.PanelParams;
import unnamed.ReminderItem;
import unnamed.Services;
import unnamed.SessionChecker;
import unnamed.SessionContext;
import unnamed.TipItem;
import unnamed.UnreadBannerItem;
import unnamed.UnreadCountItem;
import unnamed.UnreadDotItem;

public class MsgListWidgetPenal extends ListViewWidgetPanel<MsgItem> {
    /**
     * Defaults to 30; the value is copied into each unread item when it is created, so changing it
     * later leaves existing items as they are.
     */
    private int pullSize = 30;

    public MsgListWidgetPenal(Context context) {
        super(context);
    }

    public final void setupWidgets(ListViewWidgetPanel.Builder<MsgItem> builder, PanelParams panelParams) {
        SessionContext context = SessionContext.of(getContext());
        SessionParams params = context.params;
        List<ListItem> unshifts = new ArrayList<>();
        // With no chat config, or with unread notifications turned off, none of the three unread
        // widgets is added, whatever the flags say.
        if (panelParams.getChatConfig() != null && panelParams.getChatConfig().isShowUnreadMessageNotification()) {
            // bit flags selecting which unread-message widgets are shown
            int flags = params == null ? 4 : params.enableUnread;
            // Without params the flags default to 4, so only the banner is added. Flags 6 adds the
            // count item, then the banner, because the checks run in the order 2, 1, 4.
            if ((flags & 2) == 2) {
                MsgListItem item = new UnreadCountItem();
                item.pageSize = pullSize;
                unshifts.add(item);
            }
            if ((flags & 1) == 1) {
                MsgListItem item = new UnreadDotItem();
                item.pageSize = pullSize;
                unshifts.add(item);
            }
            if ((flags & 4) == 4) {
                MsgListItem item = new UnreadBannerItem();
                item.pageSize = pullSize;
                unshifts.add(item);
            }
        }
        if (ChatUtils.isSupported()) {
            unshifts.add(new TipItem());
        }
        // A missing SessionChecker service or a NullPointerException from this block is logged
        // under the onAttach tag and skipped, so the overlay and hidden items are still added.
        try {
            IMClient.a();
            if (Services.require(SessionChecker.class).isEnabled(context.getSessionId(), context.getSessionKey())) {
                unshifts.add(new ReminderItem());
            }
        } catch (ServiceNotAvailableException | NullPointerException e) {
            Logger.error("MsgListWidgetPenal", "onAttach", e.toString());
        }
        IBannerAdapter overlayAdapter = panelParams.getOverlayAdapter();
        // The overlay banner is added only when the adapter reports isOverlay; the adapter itself
        // is stored on the item.
        if (overlayAdapter != null && overlayAdapter.isOverlay()) {
            BannerItem item = new BannerItem();
            item.banner = overlayAdapter;
            unshifts.add(item);
        }
        // Hidden items are taken from the session context and added last, so they always follow
        // the widget items; only those whose state is 0 are added.
        List<ListItem> items = context.getItems();
        for (ListItem item : items) {
            if (item instanceof HiddenItem && ((HiddenItem) item).getState() == 0) {
                unshifts.add(item);
            }
        }
        super.setupItems(builder, unshifts);
    }

    public void setPullSize(int pullSize) {
        this.pullSize = pullSize;
    }

    /**
     * Item builder whose data starts as null; setItems is a typed way to set the message list.
     */
    public final class MsgListBuilder extends ListViewWidgetPanel.ItemBuilder<MsgItem> {
        public MsgListBuilder(int options) {
            this(options, (byte) 0);
        }

        /**
         * The byte argument is ignored; this passes the options on and then sets the data to null.
         */
        public MsgListBuilder(int options, byte ignored) {
            super(options);
            super.setData(null);
        }

        public final MsgListBuilder setItems(List<MsgItem> items) {
            super.setData(items);
            return this;
        }

        /**
         * Returns this, so chained calls keep working on the same builder.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final ListViewWidgetPanel.ItemBuilder setData(List list) {
            super.setData(list);
            return this;
        }
    }
}
