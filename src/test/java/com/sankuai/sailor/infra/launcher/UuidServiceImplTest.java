package com.sankuai.sailor.infra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.horn.extra.uuid.IUUIDListener;
import com.meituan.uuid.GetUUID;
import com.sankuai.sailor.SailorInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UuidServiceImplTest {

    @Test
    public void hornHearsTheLaunchUuidAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        SailorInit.registerEnvironment();
        List<Object> heard = new ArrayList<>();
        UuidServiceImpl service = new UuidServiceImpl();
        Context activityLike = new android.content.ContextWrapper(app);
        IUUIDListener listener = (context, uuid) -> {
            heard.add(context);
            heard.add(uuid);
        };

        service.getUUID(activityLike, listener);
        assertSame(activityLike, heard.get(0));
        assertEquals(GetUUID.getInstance().getUUID(app), heard.get(1));
    }
}
