/*
 * Runnable that loads and deletes the chat_msg_tag rows whose msgUuid is in msgUuids and whose
 * source equals "0". It stores the removed rows, or null when none were found or deleted, in the
 * ResultHolder that queryByMsgUuids returns from.
 */
package com.sankuai.xm.imextra.impl.sessionpresent.db;

import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.im.cache.SelectionBuilder;

import java.util.HashSet;

public final class MsgUuidQueryTask implements Runnable {
    public final ResultHolder result;
    public final SessionMsgSpecialTagTableProxy table;
    public final HashSet msgUuids;

    public MsgUuidQueryTask(SessionMsgSpecialTagTableProxy tableProxy, HashSet uuids, ResultHolder holder) {
        this.table = tableProxy;
        this.msgUuids = uuids;
        this.result = holder;
    }

    @Override
    public final void run() {
        this.result.setResult(SessionMsgSpecialTagTableProxy.queryAndDelete(this.table, new SelectionBuilder[]{SelectionBuilder.in("msgUuid", true, this.msgUuids), SelectionBuilder.equalTo("source", "0", false)}));
    }
}
