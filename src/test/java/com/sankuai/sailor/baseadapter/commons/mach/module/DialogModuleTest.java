package com.sankuai.sailor.baseadapter.commons.mach.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;

import com.sankuai.sailor.afooddelivery.R;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogModuleTest {

    @Test
    public void theTappedButtonReachesThePageAndANewAlertReplacesTheOldOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogModule dialogs = new DialogModule(new MPContext(activity));
        final List<Object> tapped = new ArrayList<>();
        MachMap param = new MachMap();
        param.put("title", "Remove the dish?");
        param.put("leftButtonTitle", "Keep");
        param.put("rightButtonTitle", "Remove");

        dialogs.show(param, null);
        Dialog first = ShadowDialog.getLatestDialog();
        dialogs.show(param, new MPJSCallBack("cb", null, (id, result) -> tapped.add(((MachMap) result).get("which"))));
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        int[] enter = {android.R.attr.windowEnterAnimation};
        assertEquals(R.anim.slide_in_bottom, activity.obtainStyledAttributes(
                second.getWindow().getAttributes().windowAnimations, enter).getResourceId(0, 0));

        second.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, tapped.get(0));
        assertFalse(second.isShowing());
    }

    @Test
    public void theAlertHasNoEmptyTitleRowAboveItsOwnTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MachMap param = new MachMap();
        param.put("title", "Remove the dish?");

        new DialogModule(new MPContext(activity)).show(param, null);

        // The alert is an AppCompat dialog: without its theme's AppCompat no-title flag, AppCompat
        // puts an empty title row over the alert's own title.
        assertNull(ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.title));
    }
}
