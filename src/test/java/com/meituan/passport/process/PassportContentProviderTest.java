package com.meituan.passport.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.Gson;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.abtestv2.PassportStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportContentProviderTest {

    @Test
    public void aUserChangeOfTheMainProcessIsAnnouncedThroughTheProviderWhichAnswersTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        PassportStorage.storage = null;
        ReflectionHelpers.setStaticField(UserCenter.class, "sInstance", null);
        // Another process listens on the main process's URI, as UserChangeNotifier.observeUserChanges does.
        List<String> announced = new CopyOnWriteArrayList<>();
        app.getContentResolver().registerContentObserver(
                PassportContentProvider.buildUri(1, app.getPackageName()), true,
                new HandlerContentObserver(new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        announced.add(msg.getData().getString("type_notify"));
                    }
                }));
        User user = new User();
        user.id = 7301L;
        user.token = "token-7301";

        UserCenter.getInstance(app).forceUpdateUserInfo(user);
        // The notifier updates the provider on a thread of its own.
        for (int i = 0; i < 1000 && announced.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("update", announced.isEmpty() ? null : announced.get(0));
        // The other process then asks for the user, as UserChangeNotifier.getCurrentUser does.
        try (Cursor cursor = app.getContentResolver().query(
                PassportContentProvider.buildUri(0, app.getPackageName()), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(7301L, new Gson().fromJson(cursor.getString(0), User.class).id);
        }
    }

    @After
    public void dropTheSignedInUser() {
        PassportStorage.storage = null;
        ReflectionHelpers.setStaticField(UserCenter.class, "sInstance", null);
    }
}
