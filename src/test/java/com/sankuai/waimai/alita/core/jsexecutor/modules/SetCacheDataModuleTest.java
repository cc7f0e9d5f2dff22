package com.sankuai.waimai.alita.core.jsexecutor.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sankuai.waimai.alita.core.cachedata.CacheDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetCacheDataModuleTest {

    @Test
    public void scriptValueIsKeptUnderFileAndDataKey() {
        SetCacheDataModule module = new SetCacheDataModule();

        module.execute("task", "{\"fileKey\":\"set_cache_test\",\"dataKey\":\"last_poi\",\"dataValue\":\"42\"}", "1", null);
        module.execute("task", "{\"fileKey\":\"set_cache_test\",\"dataValue\":\"7\"}", "2", null);

        assertEquals("42", CacheDataManager.getData("set_cache_test", "last_poi"));
        assertNull(CacheDataManager.getData("set_cache_test", ""));
    }
}
