/*
 * Checks that CookieSyncLifeCycle adds one observer to LoginStateObservable however often
 * onCookieChange is called. It hands the web container a token map on login and an empty map on
 * logout, ignores a cancel event, and removes its observer on onContainerDestroy. Updates arrive
 * through the main looper, so the test waits and idles that looper.
 */
package com.sankuai.sailor.infra.contianer.knb.titans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.passport.LoginStateObservable;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.UserChangeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CookieSyncLifeCycleTest {

    private final List<Map<String, String>> updates = new ArrayList<>();

    @Test
    public void aSignInOrOutHandsTheWebPagesTheTokenOnTheMainThreadUntilTheContainerGoes() throws Exception {
        LoginStateObservable observable = LoginStateObservable.getInstance();
        // Counting against before keeps observers added by other code out of the check.
        int before = observable.countObservers();
        CookieSyncLifeCycle lifeCycle = new CookieSyncLifeCycle();
        lifeCycle.onCookieChange(null, updates::add);
        // The second call must not add a second observer.
        lifeCycle.onCookieChange(null, updates::add);
        assertEquals(before + 1, observable.countObservers());

        User user = new User();
        user.token = "t1";
        post(UserChangeEvent.Type.login, user);
        awaitUpdates(1);
        // Login passes the user's token under "token".
        assertEquals("t1", updates.get(0).get("token"));

        // Cancel gives no update, so the next update to arrive is the one from logout.
        post(UserChangeEvent.Type.cancel, user);
        post(UserChangeEvent.Type.logout, null);
        awaitUpdates(2);
        // Logout gives an empty map.
        assertTrue(updates.get(1).isEmpty());
        assertEquals(2, updates.size());

        lifeCycle.onContainerDestroy(null);
        assertEquals(before, observable.countObservers());
    }

    /**
     * As passport's LoginUtils.postUserChanged sends it.
     */
    private static void post(UserChangeEvent.Type type, User user) {
        // notifyObservers delivers only after setChanged.
        LoginStateObservable.getInstance().setChanged();
        LoginStateObservable.getInstance().notifyObservers(new UserChangeEvent(type, user));
    }

    private void awaitUpdates(int count) throws InterruptedException {
        // Polls at most 200 times, 10 ms apart, and idles the main looper each time so that posted
        // updates run.
        for (int i = 0; i < 200 && updates.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The ignored event, sent before the last one, has had its time to arrive too.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
