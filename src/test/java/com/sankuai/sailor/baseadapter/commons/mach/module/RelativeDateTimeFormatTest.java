package com.sankuai.sailor.baseadapter.commons.mach.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.rallavik.android.i18n.MLocale;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ksi.api.common.I18n.I18nApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** A page labels a time two days back through relativeDateTimeFormat: the Mach Intl module and the KSI bridge. */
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

    @Test
    public void twoDaysBackReadsTwoDaysAgoOnTheKsiBridge() {
        MLocale before = MLocale.currentLocale;
        try {
            MLocale.setLocale(MLocale.ENGLISH);
            HashMap<String, Object> params = new HashMap<>();
            params.put("number", -2);
            params.put("unit", "day");
            params.put("style", "long");
            MsiCall calls = new MsiCall();
            new I18nApi().relativeDateTimeFormat(params, new KsiApiContext(null, new ApiRequest<>(), calls));

            assertEquals("2 days ago", calls.reply.getAsJsonObject("data").get("result").getAsString());
        } finally {
            MLocale.currentLocale = before;
        }
    }
}
