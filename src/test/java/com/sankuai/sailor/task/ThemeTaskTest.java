package com.sankuai.sailor.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.video.log.AppServiceAdapter;
import com.sankuai.sailor.ThemeManager;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeTaskTest {

    @Test(timeout = 60000)
    public void theLaunchsThemeLoadsFromTheBundledBaseThemeAndItsReadersTakeTheirDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        new I18nCompassTask().onExecute(app);
        new ThemeTask().onExecute(app);

        // Without a base theme the first reader waited for one forever.
        assertNotNull(ThemeManager.getInstance().getTheme());
        assertEquals(12, AppServiceAdapter.getBodyMediumFontSize());
    }
}
