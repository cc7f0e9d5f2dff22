package com.sankuai.sailor.oversea.im.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An IM conversation push (type im_conversation, through ConcretePushMessageReceiver) is shown as the IM's own notification, with the
 * IM's small icon, and its tap opens the IM bridge on the courier chat that the url names; two chats
 * pushed in turn stay two notifications, each tap opening its own chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class ImConversationPushTest {

    @Test
    public void twoChatsPushedShowTwoNotificationsEachOpeningItsOwnChat() {
        Application app = RuntimeEnvironment.getApplication();
        // The pushes come to the launched app (the IM notification's texts need the launch's
        // compass and i18n set-up).
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();

        for (String courier : new String[] {"22", "44"}) {
            app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE")
                    .setPackage(app.getPackageName())
                    .putExtra("message", "{\"title\":\"Courier " + courier + "\",\"content\":\"Hello\","
                            + "\"pushmsgid\":\"im-" + courier + "\",\"pushchannel\":\"11\","
                            + "\"url\":\"sailorc://im/chat?userDxUid=11&courierDxUid=" + courier + "&orderViewId=33\","
                            + "\"extra\":{\"type\":\"im_conversation\"}}"));
            shadowOf(Looper.getMainLooper()).idle();
        }

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification n : shown) {
            String courier = shadowOf(n).getContentTitle().toString().substring("Courier ".length());
            assertNotNull(n.getSmallIcon().loadDrawable(app));
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(IMBridgeActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(courier, tap.getStringExtra("courierDxUid"));
        }
    }
}
