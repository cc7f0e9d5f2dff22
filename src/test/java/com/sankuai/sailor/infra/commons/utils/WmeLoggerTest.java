/*
 * Checks that WmeLogger.writeLog, called on the main thread, puts a level-7 line in tag:message
 * form into the Logan file for today's date. Logan writes the file on its own schedule, so the
 * test polls the file until the line appears.
 */
package com.sankuai.sailor.infra.commons.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.networklog.Logan;
import com.sankuai.sailor.ability.base.LoganLinkerCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WmeLoggerTest {

    @Test
    public void aMainThreadLineReachesTodaysLoganFileAtLevelSeven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logan must be set up before anything is logged.
        Logan.init(app, 10, "googleplay", "1.0", new LoganLinkerCallbacks());

        // A handler left from an earlier test's looper would drop the line.
        WmeLogger.logHandler = null;
        WmeLogger.writeLog("K3FilterBar", "panelItem == null");
        // The file name follows today's date in yyyy-MM-dd form.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File log = new File(app.getFilesDir(), "logan/" + today + ".log");
        String text = "";
        // Polls at most 100 times, 50 ms apart, which is about five seconds.
        for (int i = 0; i < 100 && !text.contains("K3FilterBar:panelItem == null"); i++) {
            Thread.sleep(50);
            // Until Logan creates the file, text stays empty and the loop keeps waiting.
            text = log.isFile() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
        }

        // The tabs around 7 bound the level field, and the message is the tag, a colon, then the
        // text.
        assertTrue(text, text.contains("\t7\t\tK3FilterBar:panelItem == null\n"));
    }
}
