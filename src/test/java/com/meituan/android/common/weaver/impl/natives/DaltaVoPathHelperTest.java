/*
 * Checks how DaltaVoPathHelper forms the configured page path for activities that name a DaltaVo
 * bundle. A full-screen page gets its activity class name followed by a slash and the bundle name.
 * A page also marked FFPNonFullPage gets the bundle name alone.
 */
package com.meituan.android.common.weaver.impl.natives;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.meituan.android.common.weaver.interfaces.ffp.FFPNonFullPage;
import com.meituan.android.common.weaver.interfaces.ffp.IFFPPageDaltaVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaltaVoPathHelperTest {

    /**
     * A plain activity that reports mach_pro_home through IFFPPageDaltaVo.
     */
    public static class BundlePage extends Activity implements IFFPPageDaltaVo {
        @Override
        public String getDaltaVoBundleName() {
            return "mach_pro_home";
        }
    }

    /**
     * Same bundle, but marked FFPNonFullPage, which switches the helper to the bare bundle name.
     */
    public static class HalfScreenPage extends BundlePage implements FFPNonFullPage {
    }

    @Test
    public void daltaVoPagesAreListedUnderTheirBundle() {
        PagePathHelper full = new DaltaVoPathHelper(Robolectric.buildActivity(BundlePage.class).get());
        PagePathHelper half = new DaltaVoPathHelper(Robolectric.buildActivity(HalfScreenPage.class).get());

        // For the full page, the path is the helper's getActivityClassName followed by
        // /mach_pro_home.
        assertEquals(full.getActivityClassName() + "/mach_pro_home", full.getConfigPagePath());
        assertEquals("mach_pro_home", half.getConfigPagePath());
    }
}
