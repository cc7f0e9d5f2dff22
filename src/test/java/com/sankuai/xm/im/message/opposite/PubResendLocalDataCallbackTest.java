/*
 * Passes PubResendLocalDataCallback.onSuccess two DBPubOpposite rows built from sessions. It then
 * checks that IMClient.queryPubOpposite returns each row's own sending time for its session. This
 * shows that rows are matched back to sessions by key and that no time is lost or swapped.
 */
package com.sankuai.xm.im.message.opposite;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.bean.DBPubOpposite;
import com.sankuai.xm.im.session.SessionId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PubResendLocalDataCallbackTest {

    /**
     * Builds a row whose getKey returns the session's own key and whose getSendingTime returns the
     * given time; other getters keep DBPubOpposite's behaviour.
     */
    private static DBPubOpposite row(final SessionId sessionId, final long sendingTime) {
        return new DBPubOpposite() {
            @Override
            public String getKey() {
                return sessionId.getKey();
            }

            @Override
            public long getSendingTime() {
                return sendingTime;
            }
        };
    }

    @Test
    public void storedPubReceiptsAreSentAgainWithTheirRecordedTimes() {
        // The two sessions differ only in chat id, so a mix-up between the rows would show as the
        // times 1500 and 2600 swapped.
        SessionId news = SessionId.obtain(7001L, 0L, 3, (short) 1, (short) 0);
        SessionId shop = SessionId.obtain(7002L, 0L, 3, (short) 1, (short) 0);

        new PubResendLocalDataCallback(new PubOppositeController())
                .onSuccess(Arrays.asList(row(news, 1500L), row(shop, 2600L)));

        assertEquals(1500L, IMClient.getInstance().queryPubOpposite(news));
        assertEquals(2600L, IMClient.getInstance().queryPubOpposite(shop));
    }
}
