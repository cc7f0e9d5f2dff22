/*
 * Looks up a cached message by its uuid in the category's table and passes the first matching row,
 * or null, to a query callback.
 */
package com.sankuai.xm.im.cache;

import android.database.Cursor;

import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.QueryCallback;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.cache.bean.CachedMessage;

public final class MessageByUuidLoadTask implements Runnable {
   public final MessageCache cache;
   public final int category;
   public final String uuid;
   public final QueryCallback callback;

   public MessageByUuidLoadTask(MessageCache cache, int category, String uuid, QueryCallback callback) {
      this.cache = cache;
      this.category = category;
      this.uuid = uuid;
      this.callback = callback;
   }

   @Override
   public final void run() {
      Database database = this.cache.dbProxy.getDatabase();
      int category = this.category;
      String table = MessageCache.getTableName(category);
      String selection = String.format("%s=?", new Object[]{"msgUuid"});
      String[] args = new String[]{this.uuid};
      CachedMessage message = null;
      // Unlike the id lookup, no row limit is set, so when several rows share the uuid only the
      // first row the cursor returns is mapped.
      Cursor cursor = ((SysDBDatabase)database).query(table, selection, null, args);
      Class messageClass = MessageCache.getMessageClass(category);
      if(cursor != null) {
         if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            message = (CachedMessage)TinyORM.getInstance().fromCursor(messageClass, cursor);
         }

         cursor.close();
      }

      // Invoked even when nothing matched, with null; the cursor is closed before this call.
      this.callback.onResult(message);
   }
}
