package com.sankuai.xm.imextra.db;

import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.db.LayoutController;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imextra.impl.sessionpresent.db.DBSessionMsgSpecialTag;

/**
 * The signed-in user's IMExtra database (one file per user): the special tags of chat messages.
 * Until a user has signed in there is no database, and getDatabase answers null.
 */
public final class IMExtraDBProxy extends BaseDBProxy {
    private static final int VERSION = 1;
    private static final IMExtraDBProxy INSTANCE = new IMExtraDBProxy();

    private IMExtraDBProxy() {
        super("imextra");
    }

    public static IMExtraDBProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public Database getDatabase() {
        IMClient client = IMClient.getInstance();
        return openForUser(client.getContext(), client.getUid(), "xm_imextra_", VERSION, new Schema());
    }

    /**
     * Runs the task on the database's thread and waits for it: the tag table reads each query's
     * result right after this returns (SessionMsgSpecialTagTableProxy).
     */
    @Override
    public void execute(Runnable task) {
        executeAndWait(task);
    }

    private static final class Schema implements LayoutController {
        @Override
        public void onCreate(SysDBDatabase database) {
            TinyORM.getInstance().createTable(database, DBSessionMsgSpecialTag.class);
        }

        @Override
        public void onUpgrade(SysDBDatabase database, int oldVersion, int newVersion) {
        }

        @Override
        public void onDowngrade(SysDBDatabase database, int oldVersion, int newVersion) {
        }
    }
}
