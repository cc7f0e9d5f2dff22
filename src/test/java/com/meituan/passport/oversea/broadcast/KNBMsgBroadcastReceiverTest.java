package com.meituan.passport.oversea.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.passport.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KNBMsgBroadcastReceiverTest {

    @Test
    public void theAccountPagesBroadcastSetsTheUserItStored() {
        Application app = RuntimeEnvironment.getApplication();
        StorageUtil.putSharedValue(app, "Channel.Account.SetUserInfo",
                "{\"id\":77,\"idStr\":\"77\",\"token\":\"tok-77\",\"username\":\"Mei\"}", 0);

        // A page that set a password, then one that signed in.
        app.sendBroadcast(new Intent("KNB.Channel.Account.SetPassword").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mei", UserCenter.getInstance(app).getUser().username);

        app.sendBroadcast(new Intent("KNB.Channel.Account.SetUserInfo").setPackage(app.getPackageName())
                .putExtra("data", "{\"isLogin\":true}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserCenter.getInstance(app).isLogin());
        assertEquals(77, UserCenter.getInstance(app).getUser().id);
    }
}
