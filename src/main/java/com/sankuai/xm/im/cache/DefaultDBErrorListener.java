/*
 * Recovers from database corruption by rebuilding the IM storage and then restoring the user's
 * session. Any other DBException type is ignored.
 */
package com.sankuai.xm.im.cache;

import android.text.TextUtils;

import com.sankuai.xm.base.db.DBCorruptException;
import com.sankuai.xm.base.db.DBErrorListener;
import com.sankuai.xm.base.db.DBException;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.login.LoginManager;

public class DefaultDBErrorListener implements DBErrorListener {
    @Override
    public final void onError(DBException dBException) {
        if (dBException instanceof DBCorruptException) {
            long uid = 0;
            String token = null;
            boolean loggedIn = false;
            // The three values are read under the manager's lock so they come from one consistent
            // state, and they are captured before the reset and cache clear run.
            synchronized (LoginManager.getInstance()) {
                uid = LoginManager.getInstance().getUid();
                token = LoginManager.getInstance().getToken();
                if (LoginManager.getInstance().isLoggedIn()) {
                    loggedIn = true;
                }
            }
            IMClient.getInstance().resetDatabase();
            IMClient.getInstance().clearCache();
            com.google.android.datatransport.runtime.dagger.internal.d.v("DefaultDBErrorListener::onError, 修复数据库完成，重新同步数据");
            // A zero uid or a null or empty token leaves nothing to reconnect with, so recovery
            // stops after the rebuild.
            if (uid == 0 || TextUtils.isEmpty(token)) {
                return;
            }
            // A session that was logged in is resumed through relogin; otherwise a fresh connect
            // uses the saved uid and token.
            if (loggedIn) {
                LoginManager.getInstance().relogin();
            } else {
                IMClient.getInstance().connect(uid, token);
            }
        }
    }
}
