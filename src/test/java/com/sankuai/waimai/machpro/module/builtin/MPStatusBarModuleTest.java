/*
 * Checks the status-bar module against a started activity. Hiding the bar sets the window's
 * fullscreen flag. The dark style sets the light-status-bar visibility flag and the light style
 * clears it. The reported height is the platform status bar dimension converted to dp.
 */
package com.sankuai.waimai.machpro.module.builtin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.WindowManager;

import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPStatusBarModuleTest {

    @Test
    public void pageHidesTheBarPicksItsIconsAndReadsItsHeightInDp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPStatusBarModule statusBar = new MPStatusBarModule(new MPContext(activity));

        statusBar.setHidden(true);
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        statusBar.setStatusBarStyle("dark");
        View decor = activity.getWindow().getDecorView();
        // "Dark" names the icon colour: this flag requests dark icons over a light bar.
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        statusBar.setStatusBarStyle("light");
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        float px = activity.getResources().getDimensionPixelSize(id);
        // Height in dp is pixels divided by density; for example, 48 px at density 2 gives 24.
        assertEquals(px / activity.getResources().getDisplayMetrics().density, statusBar.statusBarHeight(), 0.01f);
    }
}
