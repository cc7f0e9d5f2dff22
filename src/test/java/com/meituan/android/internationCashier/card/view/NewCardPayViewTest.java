package com.meituan.android.internationCashier.card.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.meituan.android.internationCashier.card.CardPayError;
import com.meituan.android.internationCashier.card.bean.CardPayInputInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewCardPayViewTest {

    @Test
    public void emptyFormReportsTheCardNumberFirst() {
        NewCardPayView view = new NewCardPayView(RuntimeEnvironment.getApplication());

        CardPayInputInfo info = view.getCardInputResult();

        assertEquals(CardPayError.ERROR_SCENE_CARD_BIN, info.getCardPayError().getErrorType());
        assertNull(info.getCardNumber());
    }
}
