/*
 * Checks two DynamicHelper string helpers. trimTrailingZeros drops the trailing zeros after a
 * decimal point, and the point too once nothing is left after it, but leaves the zeros of a whole
 * number alone. getCacheKey returns an asset path unchanged, and an empty string for null.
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
public class DynamicHelperTest {

    @Test
    public void trailingZerosOfTheFractionGoAndAWholeNumberKeepsItsOwn() {
        assertEquals("12.5", DynamicHelper.trimTrailingZeros("12.500"));
        assertEquals("3", DynamicHelper.trimTrailingZeros("3.000"));
        // With no decimal point, the two zeros of 100 belong to the number and stay.
        assertEquals("100", DynamicHelper.trimTrailingZeros("100"));
        // 0.00 loses its whole fraction and the point, leaving the single 0.
        assertEquals("0", DynamicHelper.trimTrailingZeros("0.00"));
    }

    @Test
    public void aTemplateInTheAssetsIsCachedUnderItsOwnPath() {
        assertEquals("assets/flexbox/card.xml", DynamicHelper.getCacheKey("assets/flexbox/card.xml"));
        assertEquals("", DynamicHelper.getCacheKey(null));
    }
}
