package com.sankuai.globalpay.feature.bankcardocr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sankuai.globalpay.feature.bankcardocr.IdRes2;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.task.PaySetUp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class BankCardOcrCancelTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(true);

    @Test
    public void theCardScanClosesWithNoResultWhenCancelled() {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), BankCardOCRActivity.class);
        BankCardOCRActivity screen = Robolectric.buildActivity(BankCardOCRActivity.class, scan).setup().get();

        screen.findViewById(IdRes2.btn_back).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
    }
}
