/*
 * Refresh and reload do the same thing: both ask the shared MessageManager to process its next
 * message.
 */
package com.sankuai.waimai.touchmatrix.rebuild.message;

public final class MessageRetryHelper  {
    public final MessageManager manager;

    public MessageRetryHelper(MessageManager manager) {
        this.manager = manager;
    }

    public final void refresh() {
        manager.processNext();
    }

    public final void reload() {
        manager.processNext();
    }


}
