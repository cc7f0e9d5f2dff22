/*
 * Looks up one cached message by its message id in the table for the given category and passes it,
 * or null, to a query callback.
 */
package com.sankuai.xm.im.cache;

import android.database.Cursor;

import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.QueryCallback;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.cache.bean.CachedMessage;

public final class MessageByIdLoadTask implements Runnable {
   public final MessageCache cache;
   public final int category;
   public final long msgId;
   public final QueryCallback callback;

   public MessageByIdLoadTask(int category, long msgId, QueryCallback callback, MessageCache cache) {
      this.cache = cache;
      this.category = category;
      this.msgId = msgId;
      this.callback = callback;
   }

   @Override
   public final void run() {
      Database database = this.cache.dbProxy.getDatabase();
      int category = this.category;
      String table = MessageCache.getTableName(category);
      String selection = String.format("%s=?", new Object[]{"msgId"});
      String[] args = new String[1];
      args[0] = String.valueOf(this.msgId);
      // The id is bound as a string argument, and the limit of "1" caps the result at one row.
      Cursor cursor = ((SysDBDatabase)database).query(table, null, selection, args, null, "1");
      Class messageClass = MessageCache.getMessageClass(category);
      CachedMessage message = null;
      if(cursor != null) {
         if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The row is mapped into the message class for the same category that picked the
            // table.
            message = (CachedMessage)TinyORM.getInstance().fromCursor(messageClass, cursor);
         }

         cursor.close();
      }

      // Called on every path, with null when the cursor is null or empty; by now the cursor is
      // closed.
      this.callback.onResult(message);
   }
}
