/*
 * Checks that the module's setRtl turns the static enabled flag read through MachUtils on for true
 * and off for false.
 */
package com.sankuai.waimai.machpro.module.builtin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPRtlModuleTest {

    @Test
    public void aPageSwitchesTheRightToLeftLayoutOnAndOff() {
        MPRtlModule rtl = new MPRtlModule(new MPContext(Robolectric.buildActivity(Activity.class).setup().get()));
        rtl.setRtl(true);
        assertTrue(MachUtils.getMachEnabled());
        // Ending on false leaves the static flag off once the test is over.
        rtl.setRtl(false);
        assertFalse(MachUtils.getMachEnabled());
    }
}
