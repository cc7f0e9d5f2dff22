/*
 * Runnable that reads, without deleting, the chat_msg_tag rows whose tag is in tags, also filtered
 * by a "> 0" comparison and a comparison with the current time in milliseconds. It stores the
 * rows, or null, in the ResultHolder that queryByTags returns from.
 */
package com.sankuai.xm.imextra.impl.sessionpresent.db;

import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.SelectionBuilder;

import java.util.HashSet;

public final class TagQueryTask implements Runnable {
    public final ResultHolder result;
    public final SessionMsgSpecialTagTableProxy table;
    public final HashSet tags;

    public TagQueryTask(SessionMsgSpecialTagTableProxy tableProxy, HashSet set, ResultHolder holder) {
        this.table = tableProxy;
        this.tags = set;
        this.result = holder;
    }

    @Override
    public final void run() {
        // An empty tag set means no tag filter at all
        SelectionBuilder selection = !CollectionUtils.isEmpty(this.tags) ? SelectionBuilder.in("tag", true, this.tags) : null;
        // With an empty tag set the first argument is null, while the two comparisons are passed
        // in either case.
        this.result.setResult(this.table.queryTags(selection, SelectionBuilder.compare("", "0", ">", false), SelectionBuilder.compare("", String.valueOf(System.currentTimeMillis()), ">", false)));
    }
}
