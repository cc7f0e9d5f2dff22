/*
 * Follows a media pick from start to end. MediaWidget starts MediaPickerActivity from a host
 * activity with the builder's limit and callbacks, and the picker opens the system content
 * chooser. The picker turns the chooser's result into local file paths for the result callback, or
 * into a cancel. The callbacks add to the picked and cancelled fields, so each test checks which
 * of them fired and how often.
 */
package com.sankuai.titans.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPickerTest {

    /**
     * Each entry is the path list from one callback call, so the outer size counts the calls.
     */
    private final List<ArrayList<String>> picked = new ArrayList<>();
    private final List<ArrayList<String>> cancelled = new ArrayList<>();

    private MediaPickerActivity openPicker(int maxCount) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MediaWidget.getInstance().openMediaPicker(page, new PickerBuilder().maxCount(maxCount)
                .resultCallback((paths, size) -> picked.add(paths))
                .cancelCallback((paths, size) -> cancelled.add(paths)));
        // Robolectric only records started activities, so the picker is built by hand from the
        // intent the host sent.
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(MediaPickerActivity.class, intent).setup().get();
    }

    @Test
    public void thePickedImagesComeBackAsLocalFiles() throws Exception {
        MediaPickerActivity picker = openPicker(9);
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // A max count of 9 allows multiple selection in the chooser; the other test shows that a
        // count of 1 turns it off.
        assertTrue(chooser.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Uri first = Uri.parse("content://gallery/1");
        Uri second = Uri.parse("content://gallery/2");
        // Each content URI gets its own stream, so the copied files can be told apart by their
        // bytes.
        shadowOf(picker.getContentResolver()).registerInputStream(first, new ByteArrayInputStream(new byte[]{1, 2}));
        shadowOf(picker.getContentResolver()).registerInputStream(second, new ByteArrayInputStream(new byte[]{3}));
        ClipData clip = ClipData.newRawUri("images", first);
        clip.addItem(new ClipData.Item(second));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, data);

        assertEquals(1, picked.size());
        assertEquals(2, picked.get(0).size());
        // The second path's file starts with the single byte 3 from the second URI, so the content
        // was copied locally in clip order.
        assertEquals(3, Files.readAllBytes(new File(picked.get(0).get(1)).toPath())[0]);
        assertTrue(cancelled.isEmpty());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backingOutOfTheChooserIsACancel() {
        MediaPickerActivity picker = openPicker(1);
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertTrue(!chooser.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        // A cancelled result with no data reaches only the cancel callback.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        assertEquals(1, cancelled.size());
        assertTrue(picked.isEmpty());
    }
}
