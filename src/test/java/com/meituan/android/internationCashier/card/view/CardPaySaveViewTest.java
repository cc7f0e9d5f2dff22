/*
 * Checks the save-card row built in code: it starts checked, shows its default label, and a click
 * on the label flips the checked state.
 */
package com.meituan.android.internationCashier.card.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.meituan.android.internationCashier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardPaySaveViewTest {

    @Test
    public void theRowStartsCheckedAndItsLabelTogglesTheBox() {
        CardPaySaveView view = new CardPaySaveView(RuntimeEnvironment.getApplication());
        TextView label = view.findViewById(R.id.card_pay_select_for_save_content);

        assertTrue(view.getChecked());
        assertEquals("Save for my next payment", label.getText().toString());

        // Clicking the text view rather than the checkbox still clears the checked state, so the
        // label acts as a toggle for the box.
        label.performClick();
        assertFalse(view.getChecked());
    }
}
