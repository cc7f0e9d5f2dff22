package com.dianping.nvnetwork;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.networklog.Logan;
import com.dianping.networklog.LoganLines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduledTaskTest {

    /** The report names the day in the app language's digits (Arabic here), as Logan names its file. */
    @Test
    public void theLowActivityReportStagesTodaysLogInAnArabicApp() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("ar", "SA"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            File dir = new File(app.getFilesDir(), "logan");
            Logan.init(app, "key", "device", dir.getPath(), null);
            Logan.w("cart opened", 1);
            new ScheduledTask(1).run();
            assertTrue(LoganLines.await(new File(dir, "upload"), "cart opened"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
