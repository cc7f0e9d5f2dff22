package com.sankuai.xm.imextra.impl.sessionpresent.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imextra.db.IMExtraDBProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionMsgSpecialTagTableProxyTest {

    @Test
    public void aSavedTagIsFoundOnceByItsMessageUuid() {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        IMClient.getInstance().connect(58L, "token");
        try {
            SessionMsgSpecialTagTableProxy table = new SessionMsgSpecialTagTableProxy(IMExtraDBProxy.getInstance());
            DBSessionMsgSpecialTag tag = new DBSessionMsgSpecialTag();
            tag.setMsgUuid("uuid-1");
            tag.setTag("rider");
            table.saveTags(new ArrayList<>(Collections.singletonList(tag)));

            HashSet<String> uuids = new HashSet<>(Collections.singletonList("uuid-1"));
            List found = table.queryByMsgUuids(uuids);
            assertEquals(1, found.size());
            assertEquals("rider", ((DBSessionMsgSpecialTag) found.get(0)).getTag());
            assertNull(table.queryByMsgUuids(uuids));
        } finally {
            ((SysDBDatabase) IMExtraDBProxy.getInstance().getDatabase()).release();
            IMClient.getInstance().connect(0L, null);
        }
    }
}
