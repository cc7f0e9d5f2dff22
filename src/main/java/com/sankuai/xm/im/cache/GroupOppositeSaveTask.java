/*
 * Persists a group-opposite record through the ORM, then refreshes the chat cache with the same
 * object, so the cache changes only after the save call returns.
 */
package com.sankuai.xm.im.cache;

import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.cache.bean.DBGroupOpposite;

public final class GroupOppositeSaveTask implements Runnable {
   public final ChatCache manager;
   public final DBGroupOpposite opposite;

   public GroupOppositeSaveTask(ChatCache manager, DBGroupOpposite opposite) {
      this.manager = manager;
      this.opposite = opposite;
   }

   @Override
   public final void run() {
      ChatCache cache = this.manager;
      DBGroupOpposite groupOpposite = this.opposite;
      TinyORM.getInstance().save(cache.dbProxy.getDatabase(), groupOpposite, null, null);
      cache.updateCache(groupOpposite);
   }
}
