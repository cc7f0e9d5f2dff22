/*
 * Checks two ways the MessageManager singleton drops a queued message. A message without show info
 * is retried until its retryCount reaches MAX_RETRY_COUNT, and a message with an expire of 1 is
 * dropped as expired. Both tests offer the message straight into the manager's queue, call
 * processNext once and read the recorded failure reason from MonitorReporter. tearDown stops the
 * shared manager after each test.
 */
package com.sankuai.waimai.touchmatrix.rebuild.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.data.TMatrixShowInfo;
import com.sankuai.waimai.touchmatrix.monitor.MonitorReporter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageManagerTest {

    @After
    public void tearDown() {
        // Both tests share the one manager instance, so it is stopped after each of them.
        MessageManager.getInstance().stop();
    }

    @Test
    public void aMessageThatCannotShowIsRetriedUntilItsRetriesAreUsedUp() {
        MessageManager manager = MessageManager.getInstance();
        TMatrixMessage noShowInfo = new TMatrixMessage();
        noShowInfo.messageId = "m1";
        // Offered directly to the queue, so the following processNext sees exactly this one
        // message.
        manager.queue.offer(noShowInfo);

        // A single call is expected to use up all retries. It returns null, leaves retryCount at
        // MAX_RETRY_COUNT, empties the queue and records retry_exhausted.
        assertNull(manager.processNext());
        assertEquals(TMatrixMessage.MAX_RETRY_COUNT, noShowInfo.retryCount);
        assertTrue(manager.queue.isEmpty());
        assertEquals("retry_exhausted", MonitorReporter.getInstance().getFailureReason(noShowInfo));
    }

    @Test
    public void anExpiredMessageIsDroppedAndReported() {
        MessageManager manager = MessageManager.getInstance();
        TMatrixMessage expired = new TMatrixMessage();
        expired.messageId = "m2";
        expired.showInfo = new TMatrixShowInfo();
        // An expire of 1 is expected to count as already past, so the message is dropped on the
        // first processNext even though it has show info.
        expired.expire = 1;
        manager.queue.offer(expired);

        assertNull(manager.processNext());
        assertTrue(manager.queue.isEmpty());
        assertEquals("expired", MonitorReporter.getInstance().getFailureReason(expired));
    }
}
