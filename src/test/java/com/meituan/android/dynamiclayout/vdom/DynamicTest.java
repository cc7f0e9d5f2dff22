/*
 * Checks how Dynamic converts the value it wraps. Numeric and boolean strings parse despite
 * surrounding spaces or upper case, and a number also reads as a boolean. A null or non-numeric
 * value gives the default passed in, or null when no default is passed.
 */
package com.meituan.android.dynamiclayout.vdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicTest {

    @Test
    public void textValuesConvertLikeTheTemplateWritesThem() {
        assertEquals(12L, new Dynamic("12").asLong(0));
        assertEquals(3.5, new Dynamic(" 3.5 ").asDouble(0), 0.0);
        assertTrue(new Dynamic("TRUE").asBoolean(false));
        // The number 2 is expected to read as true.
        assertTrue(new Dynamic(2).asBoolean(false));
        // The string no gives false even though the default is true.
        assertFalse(new Dynamic("no").asBoolean(true));
    }

    @Test
    public void missingOrNonNumericValuesFallBack() {
        assertEquals(7, new Dynamic("abc").asInteger(7));
        assertTrue(new Dynamic(null).asBoolean(true));
        // Without a default, a null value gives null rather than false.
        assertNull(new Dynamic(null).asBoolean());
        // Two Dynamic objects that wrap equal strings are equal.
        assertEquals(new Dynamic("x"), new Dynamic("x"));
    }
}
