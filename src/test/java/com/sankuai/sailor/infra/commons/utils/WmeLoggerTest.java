package com.sankuai.sailor.infra.commons.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.networklog.Logan;
import com.sankuai.sailor.ability.base.LoganLinkerCallbacks;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;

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
    public void aMainThreadLineReachesTodaysLoganFileAndItsUploadUnderTheLaunchUuid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SailorInit.registerEnvironment();
        BaselineState.getEnvironment().setUuid("U9");
        Logan.init(app, 10, "googleplay", "1.0", new LoganLinkerCallbacks());

        // A handler left from an earlier test's looper would drop the line.
        WmeLogger.logHandler = null;
        WmeLogger.writeLog("K3FilterBar", "panelItem == null");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File staged = new File(app.getFilesDir(), "logan/upload/sailor_" + today + ".log");
        String text = "";
        for (int i = 0; i < 100 && !text.contains("K3FilterBar:panelItem == null"); i++) {
            Thread.sleep(50);
            Logan.s(new String[]{today, "2000-01-01"}, "", "sailor");
            Thread.sleep(50);
            text = staged.isFile() ? new String(Files.readAllBytes(staged.toPath()), StandardCharsets.UTF_8) : "";
        }

        assertTrue(text, text.startsWith("unionId=U9\tbiz=sailor\tappKey=10\tdevice=googleplay_1.0"));
        assertTrue(text, text.contains("\t7\t\tK3FilterBar:panelItem == null\n"));
        assertFalse(new File(app.getFilesDir(), "logan/upload/sailor_2000-01-01.log").exists());
    }
}
