/*
 * Checks that the disk info API reads the data partition's StatFs and reports its sizes in bytes.
 * The shadow is given 1000 total, 400 free and 300 available blocks, and the expected byte sizes
 * are block counts times the shadow's block size.
 */
package com.meituan.msi.api.diskinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IGetDiskInfoTest {

    @Test
    public void thePageGetsTheSizeAndFreeSpaceOfTheDataPartition() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300);
        MsiCall calls = new MsiCall();

        new IGetDiskInfo().getDiskInfo(calls.from(MsiCall.container(null, null, null)));

        assertFalse(calls.failed);
        JsonObject data = calls.reply.getAsJsonObject("data");
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, data.get("totalSize").getAsLong());
        // freeSize matches the third count (300 available blocks), not the second (400 free
        // blocks).
        assertEquals(300L * ShadowStatFs.BLOCK_SIZE, data.get("freeSize").getAsLong());
    }
}
