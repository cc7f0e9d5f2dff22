package com.sankuai.sailor.shell.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dianping.base.push.pushservice.PushConfig;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.dianping.base.push.pushservice.PushMessageStore;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.middleware.push.PushEnvironmentImpl;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConcretePushMessageReceiverTest {

    @Test
    public void aPassThroughMessageOfNoBusinessTypeIsShownAsANotificationAndKeptAsReceived() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        // What the launch's InfraTask sets up, for the push reports.
        BaselineState.ensureInitialized();
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        Babel.init(app);
        PushConfig.init(app, new PushEnvironmentImpl(app), "password", "none");

        // The push service hands a pass-through message to the app's receivers by action.
        Intent intent = new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE")
                .setPackage(app.getPackageName())
                .putExtra("message", "{\"title\":\"Order update\",\"content\":\"On its way\","
                        + "\"pushmsgid\":\"msg-7\",\"pushchannel\":\"11\",\"extra\":{\"type\":\"promo\"}}");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Order update", shadowOf(shown.get(0)).getContentTitle().toString());
        // The status bar draws the notification's small icon from the app's resources.
        assertNotNull(shown.get(0).getSmallIcon().loadDrawable(app));
        // Its large icon is the app's icon, which the manifest names.
        assertNotNull(shown.get(0).getLargeIcon());
        assertTrue(PushMessageStore.getInstance(app).isReceived("msg-7"));
        // The notification's view event, which the statistics keep until a flush.
        assertNotNull(BabelRecords.await(app, r -> r.toString().contains("\"bid\":\"b_sailor_c_9d8pc8y4_mv\"")));
    }
}
