/*
 * Checks that `StartInfoCollector` reports the reason and the type of the last app start. With no
 * recorded starts the primary index is -1. After a push-reason cold start is added through the
 * ActivityManager shadow, the reason becomes the primary index and the type the secondary one.
 */
package com.sankuai.sailor.homepage.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationStartInfo;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartInfoCollectorTest {

    @Test
    public void theHomeLaunchReportGetsTheReasonAndTypeOfTheLastStart() {
        Context context = RuntimeEnvironment.getApplication();
        // With no start info yet, the collector returns -1 rather than failing.
        assertEquals(-1, StartInfoCollector.INSTANCE.collect(context).getPrimaryIndex());

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow adds one past start that the collector reads back through `ActivityManager`.
        shadowOf(manager).addHistoricalProcessStartReason(ShadowActivityManager.ApplicationStartInfoBuilder.newBuilder()
                .setReason(ApplicationStartInfo.START_REASON_PUSH)
                .setStartType(ApplicationStartInfo.START_TYPE_COLD)
                .build());

        IndexPair pair = StartInfoCollector.INSTANCE.collect(context);
        assertEquals(ApplicationStartInfo.START_REASON_PUSH, pair.getPrimaryIndex());
        assertEquals(ApplicationStartInfo.START_TYPE_COLD, pair.getSecondaryIndex());
    }
}
