/*
 * Checks the empty page's setters. A non-empty main message is shown, while an empty sub message
 * and a zero image resource hide their views. The button takes the given text, and a click on
 * getClickableView reaches the listener set with setOnButtonClickListener. The test reads the
 * page's view fields directly.
 */
package com.meituan.android.knb.viewManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KnbEmptyPageTest {

    @Test
    public void anEmptyPageShowsWhatItIsGivenAndHidesWhatIsLeftEmpty() {
        KnbEmptyPage page = new KnbEmptyPage(RuntimeEnvironment.getApplication());
        AtomicBoolean closed = new AtomicBoolean();
        page.setMainMessage("Network error");
        page.setSubMessage("");
        // Resource id 0 means no image, so the icon view ends up GONE.
        page.setImage(0);
        page.setButtonText("Close");
        page.setOnButtonClickListener(v -> closed.set(true));

        page.getClickableView().performClick();

        assertEquals("Network error", page.mainMessage.getText().toString());
        assertEquals(View.VISIBLE, page.mainMessage.getVisibility());
        assertEquals(View.GONE, page.subMessage.getVisibility());
        assertEquals(View.GONE, page.icon.getVisibility());
        assertEquals("Close", page.closeButton.getText().toString());
        assertTrue(closed.get());
    }
}
