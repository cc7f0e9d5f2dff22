/*
 * Runnable whose run() picks one of four jobs by kind and casts payload to match: 0 shows an
 * AutoChangeNumberView's target, 1 reports failure to pending network diagnose callbacks, 2 logs a
 * message string, and any other kind loads session stamps from the database into a
 * SessionStampCache. The payload type must fit the kind, or the cast throws ClassCastException.
 */
package com.meituan.android.recce.pay.view.autochangetext;

import android.database.Cursor;

import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.sankuai.sailor.infra.commons.diagnose.NetDiagnoser;
import com.sankuai.sailor.infra.commons.diagnose.callback.DiagnoseCallback;
import com.sankuai.waimai.touchmatrix.rebuild.utils.LogUtils2;
import com.sankuai.xm.base.db.DBException;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.cache.CacheStatistics;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.SessionStampCache;
import com.sankuai.xm.im.session.entry.SessionStamp;

import java.util.ArrayList;

/*
 * 根据kind对payload执行不同的任务
 */
public final class NumberTask implements Runnable {
    public final Object payload;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AutoChangeNumberView me = (AutoChangeNumberView) payload;
                // Sets the text from the exact target without animation; targetValue must be
                // non-null here.
                me.setTargetNumber(me.targetValue);
                break;
            case 1:
                // Each non-null callback in pendingTasks gets onFailed; null entries are skipped.
                for (DiagnoseCallback task : (ArrayList<DiagnoseCallback>) ((NetDiagnoser) payload).pendingTasks) {
                    if (task != null) {
                        task.onFailed();
                    }
                }
                break;
            case 2:
                LogUtils2.log("TMatrixMessageManagerByPike 接收到的消息数据信息 :\n" + (String) payload);
                break;
            default:
                // The loaded flag makes the load happen once; a cache already loaded goes straight
                // to break.
                if (!((SessionStampCache) payload).loaded.get()) {
                    SessionStampCache cache = (SessionStampCache) payload;
                    long start = System.currentTimeMillis();
                    Cursor cursor = null;
                    try {
                        try {
                            DatabaseHandle db = cache.dbProxy.getDatabase();
                            // Returning without setting loaded lets a later run try again; the
                            // finally block still closes the cursor and reports timing.
                            if (db == null) return;
                            cursor = ((SysDBDatabase) db).query("chat_stamp", null, null, null, null, null);
                            if (cursor == null) return;
                            // An empty table still counts as loaded, so it is not queried again.
                            if (cursor.getCount() <= 0) {
                                cache.loaded.set(true);
                                return;
                            }
                            while (cursor.moveToNext()) {
                                // Each row becomes a SessionStamp; rows with the same chat key
                                // overwrite earlier ones in stampMap, which is written under
                                // cache.lock.
                                SessionStamp stamp = (SessionStamp) TinyORM.getInstance().fromCursor(SessionStamp.class, cursor);
                                if (stamp != null) {
                                    synchronized (cache.lock) {
                                        cache.stampMap.put(stamp.getChatKey(), stamp);
                                    }
                                }
                            }
                            cache.loaded.set(true);
                        } catch (Exception e) {
                            com.google.android.datatransport.runtime.dagger.internal.d.k("SessionStampDBProxy::loadOnQueue => exception.", e);
                            DBProxy.reportError("SessionStampDBProxy.loadOnQueue", e.toString());
                            throw new DBException(e);
                        }
                    } finally {
                        CanvasHelper.closeQuietly(cursor);
                        // Elapsed milliseconds and the map size are reported on every path,
                        // including early returns and failures.
                        long spend = System.currentTimeMillis() - start;
                        CacheStatistics.reportLoad(cache.stampMap.size(), -1, spend, "SessionStampDBProxyLoad");
                    }
                }
                break;
        }
    }

    public NumberTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    public NumberTask(NetDiagnoser payload, String tag) {
        // This constructor always selects kind 1; the tag argument is not stored.
        this.kind = 1;
        this.payload = payload;
    }
}
