/*
 * Checks that DefaultDBErrorListener treats database errors by type. A plain DBException leaves
 * IMClient's local messages alone, while a DBCorruptException is expected to remove the message
 * inserted before it. The order of the two calls matters: the plain error has to be checked while
 * the message is still there.
 */
package com.sankuai.xm.im.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.xm.base.db.DBCorruptException;
import com.sankuai.xm.base.db.DBException;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultDBErrorListenerTest {

    @Test
    public void onlyADamagedDatabaseDropsWhatTheImKeeps() {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        ImMessage message = new ImMessage(1);
        IMClient.getInstance().insertLocalMessage(message);
        DefaultDBErrorListener listener = new DefaultDBErrorListener();

        // A failure that is not corruption must leave the kept message in place.
        listener.onError(new DBException("disk full"));
        assertTrue(IMClient.getInstance().getLocalMessages().contains(message));

        // Only the corrupt-database error is expected to drop what the client holds, including
        // this message.
        listener.onError(new DBCorruptException("malformed"));
        assertFalse(IMClient.getInstance().getLocalMessages().contains(message));
    }
}
