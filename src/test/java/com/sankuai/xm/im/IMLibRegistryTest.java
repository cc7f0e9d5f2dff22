package com.sankuai.xm.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.api.MessageAdditionApi;
import com.sankuai.xm.im.message.api.MessageService;
import com.sankuai.xm.im.message.bean.MsgAddition;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * IMClient.init has ServiceManager load IMLibRegistry by name; its message and addition services
 * are handed out only while the client is online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMLibRegistryTest {

    @Test
    public void theAdditionServiceAnswersOnlyWhileTheClientIsOnline() {
        IMClient client = IMClient.getInstance();
        client.init(RuntimeEnvironment.getApplication(), (short) 1);
        com.sankuai.xm.login.c link = client.getLoginClient();
        ConnectStatus before = link.getStatus();
        try {
            ReflectionHelpers.setField(link, "status", ConnectStatus.DISCONNECTED);
            assertNull(ServiceManager.getService(MessageAdditionApi.class));

            // This build has no IM server, so the link is put up by hand.
            ReflectionHelpers.setField(link, "status", ConnectStatus.CONNECTED);
            MessageAdditionApi additions = ServiceManager.getService(MessageAdditionApi.class);
            assertNotNull(additions);
            assertSame(additions, ServiceManager.getService(MessageService.class));

            final int[] failure = {0};
            additions.queryMsgAddition(Collections.singletonList(9L), (short) 1, 1, new ResultCallback<List<MsgAddition>>() {
                @Override
                public void onSuccess(List<MsgAddition> result) {
                }

                @Override
                public void onFailure(int code, String message) {
                    failure[0] = code;
                }
            });
            assertEquals(-1, failure[0]);

            ReflectionHelpers.setField(link, "status", ConnectStatus.DISCONNECTED);
            assertNull(ServiceManager.getService(MessageAdditionApi.class));
        } finally {
            ReflectionHelpers.setField(link, "status", before);
        }
    }
}
