/*
 * Checks in Robolectric that PassportInputCheckView, given one message through setSingleText,
 * becomes visible with exactly one PassportInputCheckViewItem row whose icon stays hidden. It also
 * checks that clear removes every row and hides the view again.
 */
package com.meituan.passport.oversea.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportInputCheckViewTest {

    @Test
    public void singleTextShowsAsOneRowWithoutIcon() {
        PassportInputCheckView view = new PassportInputCheckView(RuntimeEnvironment.getApplication());
        view.setSingleText("Enter your email");

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1, view.getChildCount());
        PassportInputCheckViewItem row = (PassportInputCheckViewItem) view.getChildAt(0);
        assertEquals("Enter your email", row.checkText.getText().toString());
        // A single message is shown as plain text, so the row's check icon is expected to be GONE
        // and not merely invisible.
        assertEquals(View.GONE, row.checkIcon.getVisibility());
    }

    @Test
    public void clearingHidesTheView() {
        PassportInputCheckView view = new PassportInputCheckView(RuntimeEnvironment.getApplication());
        view.setSingleText("Enter your email");
        view.clear();

        assertEquals(View.GONE, view.getVisibility());
        // Both checks matter: the view must drop its rows, not only hide them.
        assertEquals(0, view.getChildCount());
    }
}
