package com.sankuai.xm.imextra.impl.sessionpresent.db;

import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.im.cache.SelectionBuilder;

public final class ChatTimeQueryTask implements Runnable {
    public final long beforeTime;
    public final String chatId;
    public final ResultHolder result;
    public final SessionMsgSpecialTagTableProxy table;

    public ChatTimeQueryTask(SessionMsgSpecialTagTableProxy tableProxy, String chat, long before, ResultHolder holder) {
        this.table = tableProxy;
        this.chatId = chat;
        this.beforeTime = before;
        this.result = holder;
    }

    @Override
    public final void run() {
        this.result.setResult(SessionMsgSpecialTagTableProxy.queryAndDelete(this.table, new SelectionBuilder[]{SelectionBuilder.equalTo("chat", this.chatId, true), SelectionBuilder.compare("", String.valueOf(this.beforeTime), "<=", false)}));
    }
}
