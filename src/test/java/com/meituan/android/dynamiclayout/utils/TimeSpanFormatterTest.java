package com.meituan.android.dynamiclayout.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeSpanFormatterTest {

    @Test
    public void aMissingLargerUnitFoldsIntoTheNextAndQuotedLettersStayText() {
        assertEquals("62:03", new TimeSpanFormatter("2#m:2#s").format(3723000L));
        assertEquals("1d 1h", new TimeSpanFormatter("d'd 'h'h'").format(90000000L));
    }
}
