/*
 * Exercises three small views under Robolectric. The image source sorts the string it is given: a
 * URL gives a URI, a bare name is treated as a drawable resource whose id is 0 when no such
 * drawable exists, and a base64 data URI gives its bytes and no URI. The switch reports only
 * toggles, and the progress dialog shows over a started activity until it is hidden.
 */
package com.meituan.android.recce.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.meituan.android.recce.views.image.RecceImageSource;
import com.meituan.android.recce.views.progressdialog.RecceProgressDialog;
import com.meituan.android.recce.views.switchview.RecceSwitch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecceCoreViewsTest {

    @Test
    public void imageSourceTellsUriResourceAndInlineBytesApart() {
        RecceImageSource source = new RecceImageSource(RuntimeEnvironment.getApplication());

        source.setSource("https://img.test/a.png");
        assertEquals(Uri.parse("https://img.test/a.png"), source.getSourceUri());
        assertFalse(source.isResource());

        source.setSource("no_such_drawable");
        assertNull(source.getSourceUri());
        assertTrue(source.isResource());
        // The unknown name still counts as a resource, and 0 is the id reported when no drawable
        // has that name.
        assertEquals(0, source.getResourceId());

        source.setSource("data:image/png;base64,AQID");
        assertNull(source.getSourceUri());
        assertArrayEquals(new byte[] {1, 2, 3}, source.getImageBytes());
    }

    @Test
    public void switchTellsOnlyTheUsersToggles() {
        RecceSwitch view = new RecceSwitch(RuntimeEnvironment.getApplication());
        List<Boolean> changes = new ArrayList<>();
        view.setOnCheckedChangeListener((button, checked) -> changes.add(checked));

        view.setValue(true);
        view.toggle();

        assertEquals(1, changes.size());
        // setValue(true) made no entry; toggle then flipped true to false, so the one change
        // recorded is false.
        assertFalse(changes.get(0));
    }

    @Test
    public void progressDialogShowsOverTheActivityUntilHidden() {
        // A started activity gives the dialog a window to show over.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecceProgressDialog view = new RecceProgressDialog(activity);
        view.setLoadingText("Loading");

        view.setShow(true);
        assertTrue(view.isShowing());

        RecceProgressDialog.hideDialog(view);
        assertFalse(view.isShowing());
    }
}
