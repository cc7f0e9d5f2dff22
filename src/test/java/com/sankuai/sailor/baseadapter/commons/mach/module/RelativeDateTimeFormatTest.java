package com.sankuai.sailor.baseadapter.commons.mach.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.rallavik.android.i18n.MLocale;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page labels a time two days back through the Intl module's relativeDateTimeFormat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class RelativeDateTimeFormatTest {

    @Test
    public void twoDaysBackReadsTwoDaysAgo() {
        MLocale before = MLocale.currentLocale;
        try {
            MLocale.setLocale(MLocale.ENGLISH);
            DaltaVoI18nModule module = new DaltaVoI18nModule(
                    new MPContext(Robolectric.buildActivity(Activity.class).setup().get()));
            MachMap params = new MachMap();
            params.put("number", -2);
            params.put("unit", "day");
            params.put("style", "long");

            // the sign gives the direction (LAST), the count is the days' number
            assertEquals("2 days ago", module.relativeDateTimeFormat(params));
        } finally {
            MLocale.currentLocale = before;
        }
    }
}
