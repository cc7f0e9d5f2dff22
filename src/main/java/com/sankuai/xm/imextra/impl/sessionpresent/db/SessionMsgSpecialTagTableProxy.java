/*
 * Data access for the chat_msg_tag table behind an IMExtraDBProxy. Public methods wrap their work
 * in a Runnable handed to dbProxy.execute; the lookups also pass a ResultHolder for the task to
 * fill, then return holder.getResult(). queryTags is the shared reader that maps each cursor row
 * to DBSessionMsgSpecialTag, and queryAndDelete builds on it to remove exactly the rows it read.
 * Several methods return null or queue nothing when given empty input.
 */
package com.sankuai.xm.imextra.impl.sessionpresent.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.SelectionBuilder;
import com.sankuai.xm.imextra.db.IMExtraDBProxy;
import com.sankuai.xm.log.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class SessionMsgSpecialTagTableProxy {
    /**
     * Supplies both the database handle and the executor; the task classes read this field
     * directly.
     */
    public final IMExtraDBProxy dbProxy;

    public SessionMsgSpecialTagTableProxy(IMExtraDBProxy iMExtraDBProxy) {
        this.dbProxy = iMExtraDBProxy;
    }

    // Loads the matching rows and deletes them; yields null when nothing was deleted
    public static LinkedList queryAndDelete(SessionMsgSpecialTagTableProxy tableProxy, SelectionBuilder[] selections) {
        LinkedList queryTags = tableProxy.queryTags(selections);
        // The delete reuses the query's selections so it targets the rows just read. An empty read
        // skips the delete and returns the null from queryTags as is.
        if (!CollectionUtils.isEmpty(queryTags) && ((SysDBDatabase) tableProxy.dbProxy.getDatabase()).delete("chat_msg_tag", com.facebook.react.modules.image.a_2.l(selections), null) <= 0) {
            queryTags = null;
        }
        return queryTags;
    }

    public List querySpecialTagsBySessionIds(ArrayList sessionIds) {
        if (CollectionUtils.isEmpty(sessionIds)) {
            return null;
        }
        ResultHolder holder = new ResultHolder<>();
        // SessionChatQueryTask only reads, so unlike the msg-uuid and chat-time lookups this one
        // leaves the rows in place.
        this.dbProxy.execute(new SessionChatQueryTask(this, sessionIds, holder));
        return (List) holder.getResult();
    }

    /**
     * Queues removal of every row passing a "<=" comparison against beforeTs, then logs how many
     * rows were deleted; the caller gets no result.
     */
    public void clearBefore(final long beforeTs) {
        this.dbProxy.execute(new Runnable() {

            @Override
            public final void run() {
                LinkedList list;
                list = queryAndDelete(SessionMsgSpecialTagTableProxy.this, new SelectionBuilder[]{SelectionBuilder.compare("", android.support.v4.media.session.b.a(beforeTs, "", new StringBuilder()), "<=", false)});
                Logger.log("SessionMsgSpecialTagTableProxy", "clear before %d, deleted %d", new Object[]{beforeTs, CollectionUtils.size(list)});
            }
        });
    }

    /**
     * An empty chatIds set returns null without queueing any work.
     */
    public List<DBSessionMsgSpecialTag> queryByChatIds(final Set<String> chatIds, final int chatType) {
        if (CollectionUtils.isEmpty(chatIds)) {
            return null;
        }
        final ResultHolder holder = new ResultHolder<>();
        this.dbProxy.execute(new Runnable() {
            @Override
            public final void run() {
                SelectionBuilder chatSelection = SelectionBuilder.in("chat", true, chatIds);
                if (chatType != -1) {
                    holder.setResult(queryAndDelete(SessionMsgSpecialTagTableProxy.this, new SelectionBuilder[]{}));
                } else {
                    holder.setResult(queryAndDelete(SessionMsgSpecialTagTableProxy.this, new SelectionBuilder[]{}));
                }
            }
        });
        return (List) holder.getResult();
    }

    public List queryByMsgUuids(HashSet msgUuids) {
        if (CollectionUtils.isEmpty(msgUuids)) {
            return null;
        }
        ResultHolder holder = new ResultHolder<>();
        this.dbProxy.execute(new MsgUuidQueryTask(this, msgUuids, holder));
        return (List) holder.getResult();
    }

    /**
     * No empty check here: an empty set reaches TagQueryTask, which then drops the tag filter and
     * keeps only the two comparisons.
     */
    public List queryByTags(HashSet tags) {
        ResultHolder holder = new ResultHolder<>();
        this.dbProxy.execute(new TagQueryTask(this, tags, holder));
        return (List) holder.getResult();
    }

    public LinkedList<DBSessionMsgSpecialTag> queryTags(@NonNull SelectionBuilder... selections) {
        Cursor cursor = null;
        LinkedList<DBSessionMsgSpecialTag> linkedList;
        try {
            String where = com.facebook.react.modules.image.a_2.l(selections);
            cursor = ((SysDBDatabase) this.dbProxy.getDatabase()).query("chat_msg_tag", where, null, null);
            // A null or empty cursor yields null, not an empty list, so callers must handle null;
            // the finally block still closes the cursor on this early return.
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            linkedList = new LinkedList<>();
            while (cursor.moveToNext()) {
                // TinyORM converts the current cursor row, so the list keeps cursor order.
                linkedList.add((DBSessionMsgSpecialTag) TinyORM.getInstance().fromCursor(DBSessionMsgSpecialTag.class, cursor));
            }
        } finally {
            CanvasHelper.closeQuietly(cursor);
        }
        return linkedList;
    }

    /**
     * Reads and deletes this chat's rows up to beforeTs; the ChatTimeQueryTask constructor takes
     * the chat before the time, unlike this method.
     */
    public List queryByChatBefore(long beforeTs, String chatId) {
        ResultHolder holder = new ResultHolder<>();
        this.dbProxy.execute(new ChatTimeQueryTask(this, chatId, beforeTs, holder));
        return (List) holder.getResult();
    }

    /**
     * An empty list queues nothing; otherwise TagBatchSaveTask writes the whole list in one
     * transaction.
     */
    public void saveTags(ArrayList tags) {
        if (!CollectionUtils.isEmpty(tags)) {
            this.dbProxy.execute(new TagBatchSaveTask(this, tags));
        }
    }
}
