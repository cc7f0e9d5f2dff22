/*
 * Checks ExpressionCalculator.calculateExpression: an arithmetic string comes back as its result,
 * without a fraction when the result is whole, and a string with names in it comes back unchanged.
 */
package com.meituan.android.dynamiclayout.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpressionCalculatorTest {

    @Test
    public void anExpressionIsWorkedOutWithPrecedenceAndAWholeResultDropsItsFraction() {
        // Parentheses come first, then * and % before -: 3 * 4 = 12, 10 % 4 = 2, and 12 - 2 = 10,
        // printed as 10.
        assertEquals("10", ExpressionCalculator.calculateExpression("(1 + 2) * 4 - 10 % 4"));
        // This is not integer division, because the result keeps its .5.
        assertEquals("3.5", ExpressionCalculator.calculateExpression("7 / 2"));
    }

    @Test
    public void anExpressionThatIsNotNumericComesBackAsWritten() {
        assertEquals("price+tax", ExpressionCalculator.calculateExpression("price+tax"));
    }
}
