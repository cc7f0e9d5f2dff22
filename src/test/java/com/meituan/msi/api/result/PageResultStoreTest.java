package com.meituan.msi.api.result;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageResultStoreTest {

    @Test
    public void resultWithoutDataCountsAsCancelled() {
        Activity page = Robolectric.buildActivity(Activity.class).get();
        PageResult stored = PageResultStore.getInstance().storeResult(page, Activity.RESULT_OK, new Intent());

        assertEquals(Activity.RESULT_CANCELED, stored.resultCode);
        assertEquals("", stored.resultData);
    }
}
