/*
 * Checks that `MPDialogModule` reports the dialogs still showing, oldest first. Show and dismiss
 * events go to the `SailorDialogNotifier` singleton, and the module reads its state when a page
 * asks. The answer is a map whose "alerts" array holds one map per dialog, keyed by "tag".
 */
package com.sankuai.sailor.baseadapter.mach.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.sailor.baseadapter.mach.container.SailorDialogNotifier;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPDialogModuleTest {

    @Test
    public void thePageGetsTheAlertsStillShowingInShowOrder() {
        // State lives in a singleton, so it persists across tests in the same process. Three
        // dialogs are shown in the order coupon, rating, share.
        SailorDialogNotifier.getInstance().notifyDialogShow("coupon");
        SailorDialogNotifier.getInstance().notifyDialogShow("rating");
        SailorDialogNotifier.getInstance().notifyDialogShow("share");
        // Dismissing coupon with the cancel scene leaves rating and share.
        SailorDialogNotifier.getInstance().notifyDialogDismiss("coupon", SailorDialogNotifier.SCENE_CANCEL);
        final List<Object> answers = new ArrayList<>();

        new MPDialogModule(new MPContext(RuntimeEnvironment.getApplication()))
                .getShowingMPAlert(new MPJSCallBack("cb", null, (id, result) -> answers.add(result)));
        MachArray alerts = (MachArray) ((MachMap) answers.get(0)).get("alerts");
        assertEquals(2, alerts.size());
        assertEquals("rating", ((MachMap) alerts.get(0)).get("tag"));
        assertEquals("share", ((MachMap) alerts.get(1)).get("tag"));
    }
}
