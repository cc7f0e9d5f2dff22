package com.sankuai.sailor.baseadapter.mach.module;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.meituan.android.common.babel.BabelRecords;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A Mach page whose script reports its view with the automatic "pv" hands its later views to
 * analytics (enableAutoPVPD): sent to the background it reports its disappear, and brought back
 * its view again, under the page's own name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class MachPageReturnViewTest {

    @Test
    public void aMachPageIsReportedAgainWhenTheUserComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(app, SailorMPActivity.class).setData(Uri.parse(
                BaselineState.getProps().uriProps().buildSchemeHost() + "/mach?mach_bundle_name=mach_pro_sailor_c_search"));
        ActivityController<SailorMPActivity> page = Robolectric.buildActivity(SailorMPActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // As the page's script calls it once its view shows.
        new StatisticsModule(new MPContext(page.get())).pv("c_mach_return_page", null, null, "");
        page.pause().stop();
        page.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject gone = BabelRecords.await(app, r -> is(r, "PAGE_DISAPPEAR"));
        assertNotNull(gone);
        long goneSeq = gone.getJSONObject("optional").getLong("seq");
        assertNotNull(BabelRecords.await(app, r -> is(r, "PAGE_VIEW") && r.optJSONObject("optional").optLong("seq") > goneSeq));
    }

    private static boolean is(JSONObject record, String event) {
        JSONObject o = record.optJSONObject("optional");
        return o != null && event.equals(o.optString("nm")) && "c_mach_return_page".equals(o.optString("cid"));
    }
}
