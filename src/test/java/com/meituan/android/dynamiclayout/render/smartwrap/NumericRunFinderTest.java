/*
 * Checks NumericRunFinder.findNumericRun on seven-character lines. A number with a trailing
 * percent sign or a leading dollar sign at the line end comes back as one WordSegment with its
 * sign. The same pair at the start of the line gives null.
 */
package com.meituan.android.dynamiclayout.render.smartwrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NumericRunFinderTest {

    @Test
    public void aLineEndingInAPercentOrAPriceKeepsTheNumberWithItsSign() {
        // The 7 equals each string's length, the line end the run must reach; 50% gives a segment
        // of length 3.
        WordSegment percent = NumericRunFinder.findNumericRun("off 50%", 7, 0);
        WordSegment price = NumericRunFinder.findNumericRun("now $12", 7, 0);

        assertEquals("50%", percent.text.toString());
        assertEquals(3, percent.length);
        assertEquals("$12", price.text.toString());
    }

    @Test
    public void aSignAwayFromTheLineEndGivesNoRun() {
        assertNull(NumericRunFinder.findNumericRun("50% off", 7, 0));
        assertNull(NumericRunFinder.findNumericRun("$12 now", 7, 0));
    }
}
