/*
 * Prunes stored chat sessions in three passes and reports everything removed to one listener.
 * First, each clean config with a channel of zero or more removes sessions for that service and
 * channel, and the channel is recorded under its service. Second, each per-service config in the
 * session map removes sessions again, passing the channels gathered in the first pass for that
 * service. Last, if the session table holds more rows than the cap, the oldest surplus rows are
 * dropped from the in-memory caches and the table. The passes run in order on the calling thread,
 * and the listener's onSuccess fires once at the end.
 */
package com.sankuai.xm.im.cache;

import android.database.Cursor;

import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.session.ResultCallback;
import com.sankuai.xm.im.session.SessionCleanPolicy;
import com.sankuai.xm.im.utils.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class CleanOldSessionsTask implements Runnable {

   public final SessionCache sessionCache;
   /**
    * Clean configs for the first pass; only those with a channel of zero or more take effect.
    */
   public final ArrayList configs;
   /**
    * Values are per-service clean configs for the second pass; entries that are null or have a
    * null value are skipped.
    */
   public final HashMap sessionMap;
   /**
    * Row cap for the session table; rows beyond it are trimmed oldest first.
    */
   public final int maxSessions;
   public final ResultCallback listener;

   public CleanOldSessionsTask(
      SessionCache sessionCache,
      ArrayList configs,
      HashMap sessionMap,
      int maxSessions,
      ResultCallback listener
   ) {
      this.sessionCache = sessionCache;
      this.configs = configs;
      this.sessionMap = sessionMap;
      this.maxSessions = maxSessions;
      this.listener = listener;
   }

   @Override
   public final void run() {
      ArrayList removed = new ArrayList();
      // Maps each service to the set of channels cleaned in the first pass, read back in the
      // second pass to build that service's channel array.
      HashMap map = new HashMap();
      Iterator configIterator = this.configs.iterator();

      while(configIterator.hasNext()) {
         SessionCleanPolicy.SessionCleanConfig config = (SessionCleanPolicy.SessionCleanConfig)configIterator.next();
         if(config.getChannel() >= 0) {
            String message = String.format("cleanOldSessionWithConditions, config = ", new Object[0]) + config;
            com.google.android.datatransport.runtime.dagger.internal.d.v(message);
            removed.addAll(SessionCache.removeSessionsByCondition(this.sessionCache, config.getTime(), config.getLimit(), MessageUtils.getAllCategoryOfService(config.getService()), false, new Short[]{Short.valueOf(config.getChannel())}));
            HashSet channels = (HashSet)map.get(config.getService());
            if(channels == null) {
               channels = new HashSet();
               map.put(Integer.valueOf(config.getService()), channels);
            }

            channels.add(Short.valueOf(config.getChannel()));
         }
      }

      Iterator entryIterator = this.sessionMap.entrySet().iterator();

      while(entryIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)entryIterator.next();
         if(entry != null && entry.getValue() != null) {
            HashSet channelSet = (HashSet)map.get(entry.getKey());
            // When no channels were recorded for this key the size is zero, so null is passed as
            // the channel array.
            int size = CollectionUtils.size(channelSet);
            Short[] channels = null;
            if(size > 0) {
               channels = (Short[])channelSet.toArray(new Short[size]);
            }

            SessionCleanPolicy.SessionCleanConfig config = (SessionCleanPolicy.SessionCleanConfig)entry.getValue();
            removed.addAll(SessionCache.removeSessionsByCondition(this.sessionCache, config.getTime(), config.getLimit(), MessageUtils.getAllCategoryOfService(config.getService()), true, channels));
         }
      }

      SessionCache cache = this.sessionCache;
      int limit = this.maxSessions;
      ArrayList trimmed = new ArrayList();
      Cursor cursor = null;
      try {
         SysDBDatabase database = (SysDBDatabase)cache.dbProxy.getDatabase();
         cursor = database.rawQuery("SELECT COUNT(1) FROM session", null);
         if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            // This first cursor is closed here before the variable is reused for the second query,
            // because the finally block only closes whichever cursor is current.
            cursor.close();
            if(count > limit) {
               // load the oldest sessions beyond the limit, drop them from the caches and the table
               StringBuilder sql = (new StringBuilder("SELECT cts, key,chatId,channel,category,peerAppId,peerUid,pubCategory,sid FROM session ORDER BY cts ASC LIMIT 0,")).append(count - limit);
               cursor = database.rawQuery(sql.toString(), null);
               if(cursor != null && cursor.getCount() > 0) {
                  long lastCts = 0L;
                  while(cursor.moveToNext()) {
                     lastCts = cursor.getLong(0);
                     String key = cursor.getString(1);
                     DBSession session = new DBSession();
                     session.setKey(key);
                     session.setCts(lastCts);
                     long chatId = cursor.getLong(2);
                     session.setChatId(chatId);
                     short channel = (short)cursor.getInt(3);
                     session.setChannel(channel);
                     int category = cursor.getInt(4);
                     session.setCategory(category);
                     short peerAppId = (short)cursor.getInt(5);
                     session.setPeerAppId(peerAppId);
                     long peerUid = cursor.getLong(6);
                     session.setPeerUid(peerUid);
                     int pubCategory = cursor.getInt(7);
                     session.setPubCategory(pubCategory);
                     String sid = cursor.getString(8);
                     session.setSID(sid);
                     trimmed.add(session);
                     cache.dbProxy.getSessionStateCache().removeSession(key);
                     cache.dbProxy.getSessionExtraCache().deleteSession(key);
                     cache.dbProxy.getMessageCache().clearSession(key);
                     synchronized(cache.lock) {
                        cache.sessions.remove(key);
                     }
                  }

                  // Rows arrive in ascending cts order, so lastCts ends as the largest loaded
                  // timestamp and this delete covers every loaded row.
                  database.delete("session", "cts<=?", new String[]{String.valueOf(lastCts)});
               }
            }
         }
      } finally {
         if(cursor != null && !cursor.isClosed()) {
            cursor.close();
         }
      }

      removed.addAll(trimmed);
      // The list holds the condition removals first, then the trimmed sessions.
      this.listener.onSuccess(removed);
   }
}
