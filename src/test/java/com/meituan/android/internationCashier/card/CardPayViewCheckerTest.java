/*
 * Exercises the card form checks: dateCheck returns a CardPayError whose type and message name the
 * problem, and cardCheck returns null when a number passes.
 */
package com.meituan.android.internationCashier.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardPayViewCheckerTest {

    @Test
    public void aPastExpiryDateIsReportedAsExpired() {
        // "0120" has the right length but names a date already past, so the expired message comes
        // back rather than the invalid one.
        CardPayError error = CardPayViewChecker.dateCheck("0120");
        assertEquals(CardPayError.ERROR_SCENE_EXPIRE_DATE, error.getErrorType());
        assertEquals(CardPayI18nConstants.DEF_ERROR_DATE_EXPIRED, error.getErrorMessage());
    }

    @Test
    public void anExpiryDateOfWrongLengthIsInvalid() {
        // Three characters are rejected with the invalid-date message, not the expired one.
        assertEquals(CardPayI18nConstants.DEF_ERROR_DATE_INVALID, CardPayViewChecker.dateCheck("120").getErrorMessage());
    }

    @Test
    public void anEmptyCardNumberFailsOnLengthAndAnyOtherPasses() {
        assertEquals(CardPayError.ERROR_SCENE_CARD_BIN, CardPayViewChecker.cardCheck("", "Visa").getErrorType());
        assertNull(CardPayViewChecker.cardCheck("4111111111111111", "Visa"));
    }
}
