/*
 * Switches matching messages of one session to a new status in the database, mirrors the change in
 * the in-memory session cache, and then sets that cache's boundary flag. The database update runs
 * only when the session has a positive minimum sts, and the in-memory pass runs only when the
 * update changed at least one row. Shared cache state is touched only while holding the message
 * cache lock.
 */
package com.sankuai.xm.im.cache;

import android.content.ContentValues;

import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.Iterator;
import java.util.Map;

public final class MessageStatusUpdateTask implements Runnable {
   public final MessageCache cache;
   public final SessionId sessionId;
   public final long timestamp;

   public MessageStatusUpdateTask(long timestamp, MessageCache cache, SessionId sessionId) {
      this.cache = cache;
      this.sessionId = sessionId;
      this.timestamp = timestamp;
   }

   @Override
   public final void run() {
      // Lowest sts stored for this session; a value of zero or less skips the update, but the
      // boundary check below still uses it.
      long minSts = this.cache.queryMinSts(this.sessionId);
      if(minSts > 0L) {
         long maxSts = this.timestamp;
         MessageCache messageCache = this.cache;
         SessionId id = this.sessionId;
         String[] args = new String[3];
         // Argument order matches the placeholders: upper bound, then lower bound, then status, so
         // minSts 100 and timestamp 500 select sts 100 through 500.
         args[0] = String.valueOf(maxSts);
         args[1] = String.valueOf(minSts);
         args[2] = String.valueOf(7);
         // messages in [minSts, maxSts] with status 7 are switched to status 9
         MessageCache.WhereClause clause = new MessageCache.WhereClause(0);
         clause.selection = "sts<=? AND sts>=? AND msgStatus=?";
         clause.selectionArgs = args;
         MessageCache.WhereClause sessionClause = MessageCache.appendSessionCondition(id, clause);
         // If adding the session condition yields null, the update is skipped.
         if(sessionClause != null) {
            Database database = messageCache.dbProxy.getDatabase();
            ContentValues values = new ContentValues();
            values.put("msgStatus", Integer.valueOf(9));
            String table = MessageCache.getTableName(id.getCategory());
            String selection = sessionClause.selection;
            String[] selectionArgs = sessionClause.selectionArgs;
            if(((SysDBDatabase)database).update(table, values, selection, selectionArgs) > 0) {
               synchronized(messageCache.lock) {
                  if(messageCache.sessionCaches.containsKey(id.getKey())) {
                     Iterator iterator = messageCache.sessionCaches.get(id.getKey()).messages.entrySet().iterator();

                     while(iterator.hasNext()) {
                        ImMessage msg = (CachedMessage)((Map.Entry)iterator.next()).getValue();
                        if(msg != null && msg.getMsgStatus() == 7) {
                           long sts = msg.getSts();
                           // Uses the same inclusive range test as the SQL, so cached messages
                           // match the rows changed in the table.
                           if(sts <= maxSts && sts >= minSts) {
                              msg.setMsgStatus(9);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      synchronized(this.cache.lock) {
         if(this.cache.hasSessionCache(this.sessionId)) {
            // The boundary counts as reached when the cached messages go down to the stored
            // minimum or below it.
            if(this.cache.sessionCaches.get(this.sessionId.getKey()).getMinSts() <= minSts) {
               this.cache.sessionCaches.get(this.sessionId.getKey()).setBoundaryReached(true);
            } else {
               this.cache.sessionCaches.get(this.sessionId.getKey()).setBoundaryReached(false);
            }
         }

      }
   }
}
