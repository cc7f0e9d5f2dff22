/*
 * Runs one of two deferred jobs chosen by the constructor: looking up a session by key and handing
 * it to a delete callback, or forwarding a video start report to a reporter's sink and logging the
 * two paths.
 */
package com.sankuai.xm.im.cache;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.session.ChatListDeleteCallback;
import com.sankuai.xm.video.VideoReporter;

public final class DispatchTask implements Runnable {
   public final Object target;
   public final Object payload;
   public final String value;
   // 0: load a session and hand it to the callback, 1: report a video start
   public final int type;

   public DispatchTask(SessionCache sessionCache, ChatListDeleteCallback callback, String key) {
      this.type = 0;
      this.target = sessionCache;
      this.payload = callback;
      this.value = key;
   }

   public DispatchTask(VideoReporter reporter, String videoPath, String screenshotPath) {
      this.type = 1;
      this.target = reporter;
      this.value = videoPath;
      // This constructor puts the video path in value and the screenshot path in payload, which is
      // what the default branch reads back.
      this.payload = screenshotPath;
   }

   @Override
   public final void run() {
      switch(this.type) {
      // Any type other than 0 lands here, and the casts rely on the field layout set by the second
      // constructor.
      default:
         VideoReporter reporter = (VideoReporter)this.target;
         String videoPath = this.value;
         String screenshotPath = (String)this.payload;
         VideoReporter.ReportSink sink = reporter.reportSink;
         sink.reportStart(videoPath, screenshotPath);
         SecurityHelper.log("reportStart videoPath: %s, screenshotPath: %s", new Object[]{videoPath, screenshotPath});
         break;
      case 0:
         SessionCache sessionCache = (SessionCache)this.target;
         ChatListDeleteCallback callback = (ChatListDeleteCallback)this.payload;
         String key = this.value;
         DBSession session = sessionCache.querySession(key);
         // Whatever querySession returns for the key is passed straight to onSuccess.
         callback.onSuccess(session);
      }

   }
}
