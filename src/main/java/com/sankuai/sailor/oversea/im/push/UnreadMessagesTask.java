/*
 * Runnable that later forwards a list of unread messages and the history flag to
 * ImMessageDispatcher listeners; the list is stored as given, not copied.
 */
package com.sankuai.sailor.oversea.im.push;

import com.sankuai.sailor.oversea.im.init.ImMessageDispatcher;

import java.util.ArrayList;

public final class UnreadMessagesTask implements Runnable {

    public final ArrayList messages;
    public final boolean isFromHistory;

    public UnreadMessagesTask(ArrayList messages, boolean isFromHistory) {
        this.messages = messages;
        this.isFromHistory = isFromHistory;
    }

    @Override
    public final void run() {
        ImMessageDispatcher.getInstance().notifyListeners(this.messages, this.isFromHistory);
    }
}
