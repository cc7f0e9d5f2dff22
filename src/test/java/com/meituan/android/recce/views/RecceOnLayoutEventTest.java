/*
 * Checks that layout events are pooled: once an event is disposed, the next obtain hands the same
 * object back with the new view tag, and its name stays topLayout.
 */
package com.meituan.android.recce.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RecceOnLayoutEventTest {

    @Test
    public void aSentLayoutEventIsReusedForTheNextViewWithItsTag() {
        RecceOnLayoutEvent first = RecceOnLayoutEvent.obtain(7, 0, 0, 10, 10);
        first.onDispose();
        RecceOnLayoutEvent next = RecceOnLayoutEvent.obtain(9, 1, 2, 30, 40);

        assertSame(first, next);
        assertEquals(9, next.getViewTag());
        assertEquals("topLayout", next.name());
    }
}
