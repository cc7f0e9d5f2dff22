/*
 * Writes one VCard restricted to the given columns through TinyORM, then caches the resulting card
 * under the proxy lock and reports to the optional callback. No transaction is used; a false
 * result skips the cache and reports failure.
 */
package com.sankuai.xm.im.vcard.db;

import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.group.GroupManager;
import com.sankuai.xm.im.IMClient;

import java.util.AbstractMap;

/**
 * 按指定列写入 VCard，成功后更新内存缓存并回调
 */
public final class VCardLoadTask implements Runnable {
    public final VCardDBProxy dbProxy;
    public final VCard card;
    public final String[] columns;
    public final GroupManager.VCardCallback callback;

    public VCardLoadTask(VCardDBProxy dbProxy, VCard card, String[] columns, GroupManager.VCardCallback callback) {
        this.dbProxy = dbProxy;
        this.card = card;
        this.columns = columns;
        this.callback = callback;
    }

    @Override
    public void run() {
        DatabaseHandle databaseHandle = this.dbProxy.databaseManager.getDatabase();
        ResultHolder<Object> result = new ResultHolder<>();
        boolean queryInfo = TinyORM.getInstance().insertOrUpdate(databaseHandle, this.card, this.columns, result);
        if (queryInfo) {
            VCard vCard = (VCard) result.getResult();
            // When the ORM supplies no stored card, the card passed in is cached and returned
            // instead.
            if (vCard == null) {
                vCard = this.card;
            }
            synchronized (this.dbProxy.lock) {
                AbstractMap map = this.dbProxy.cache;
                // The key is built from the requested card's type and infoId, not from the result
                // card's.
                map.put(VCardDBProxy.buildKey(this.card.getType(), this.card.getInfoId()), vCard);
            }
            IMClient.IMCallback iMCallback = this.callback;
            if (iMCallback != null) {
                iMCallback.onSuccess(vCard);
            }
        } else {
            IMClient.IMCallback iMCallback2 = this.callback;
            if (iMCallback2 != null) {
                // Both callbacks are skipped when none was given; failure carries a fixed error
                // code and message.
                iMCallback2.onFailure(10019, "数据库插入DB操作失败");
            }
        }
    }
}
