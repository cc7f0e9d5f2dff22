package com.meituan.android.recce;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RecceProcessMonitorTest {

    @Test
    public void eachStageWritesItsStatusDigitAtItsOwnPlace() {
        RecceProcessMonitor monitor = new RecceProcessMonitor();
        monitor.setStatus(RecceProcessMonitor.Process.RECCE_SO_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
        monitor.setStatus(RecceProcessMonitor.Process.RECCE_BUNDLE_END, RecceProcessMonitor.ProcessStatus.FAIL);

        assertEquals("00100200000000", monitor.getStatusString());
    }
}
