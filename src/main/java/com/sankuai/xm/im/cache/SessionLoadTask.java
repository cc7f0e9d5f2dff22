/*
 * Resolves a session by key for a query callback, trying the in-memory session map first and the
 * database only when that map is not fully loaded.
 */
package com.sankuai.xm.im.cache;

import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.xm.base.tinyorm.QueryCallback;
import com.sankuai.xm.im.cache.bean.DBSession;

import java.util.List;

public final class SessionLoadTask implements Runnable {
   public final SessionCache sessionCache;
   public final String sessionKey;
   public final QueryCallback callback;

   public SessionLoadTask(SessionCache sessionCache, String sessionKey, QueryCallback callback) {
      this.sessionCache = sessionCache;
      this.sessionKey = sessionKey;
      this.callback = callback;
   }

   @Override
   public final void run() {
      DBSession session;
      // The lock covers only the map read; the callback runs outside it.
      synchronized (this.sessionCache.lock) {
         session = this.sessionCache.sessions.get(this.sessionKey);
      }

      if (session != null) {
         this.callback.onResult(session);
      } else if (this.sessionCache.isFullyLoaded()) {
         DBSession cached;
         cached = null;
         synchronized (this.sessionCache.lock) {
            cached = this.sessionCache.sessions.get(this.sessionKey);
         }

         this.callback.onResult(cached);
      } else {
         SessionCache cache = this.sessionCache;
         String key = this.sessionKey;
         List sessions;
         if (CommonUtils.isEmptyString("key")) {
            sessions = cache.querySessions();
         } else if (CommonUtils.contentEquals("key", "category")) {
            sessions = cache.querySessions(QueryCondition.numberEquals("key", com.facebook.react.modules.image.a_2.b(Integer.valueOf(key)), false));
         } else {
            sessions = cache.querySessions(QueryCondition.stringEquals("key", key, true));
         }

         // The callback runs only when the query returns at least one session, and it gets the
         // first one.
         if (sessions != null && !sessions.isEmpty()) {
            this.callback.onResult(sessions.get(0));
         }
      }
   }
}
