/*
 * Checks the picker dialog: the row it starts on, the answer for a picked row, and the cancel
 * answer when it closes without a pick. The helper shows a three-row picker with an out-of-range
 * current index and returns the latest dialog Robolectric recorded. Both steps share one MsiCall,
 * so each read sees the most recent reply.
 */
package com.meituan.msi.api.component.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerApiTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ContainerContext page = MsiCall.container(null, activity, null);
    private final MsiCall calls = new MsiCall();

    private AlertDialog showPicker() {
        PickerParam param = new PickerParam();
        param.array = new String[] {"Today", "Tomorrow", "Friday"};
        // Index 7 with only three rows, so the dialog is expected to start at row 0.
        param.current = 7;
        new PickerApi().showPickerView(param, calls.from(page));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePickedRowIsAnsweredOnceAndClosingWithoutAPickIsACancel() {
        AlertDialog picker = showPicker();
        assertEquals(0, picker.getListView().getCheckedItemPosition());
        shadowOf(picker).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject picked = calls.reply.getAsJsonObject("data");
        assertEquals(2, picked.get("current").getAsInt());
        // After a pick, the cancel key may be absent or false, but it must not be true.
        assertFalse(picked.has("cancel") && picked.get("cancel").getAsBoolean());
        assertFalse(picker.isShowing());

        // Dismissing the picker without clicking a row must be answered as a cancel.
        showPicker().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.reply.getAsJsonObject("data").get("cancel").getAsBoolean());
    }
}
