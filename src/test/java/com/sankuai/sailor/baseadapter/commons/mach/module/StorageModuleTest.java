package com.sankuai.sailor.baseadapter.commons.mach.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageModuleTest {

    private static MachMap entry(String key, Object value) {
        MachMap config = new MachMap();
        config.put("channel", "cart");
        config.put("key", key);
        if (value != null) {
            config.put("value", value);
        }
        return config;
    }

    @Test
    public void aPageReadsBackEachValueInTheTypeItWasStoredWith() {
        SecurityHelper.setApplication(RuntimeEnvironment.getApplication());
        StorageModule storage = new StorageModule(new MPContext(RuntimeEnvironment.getApplication()));
        MachMap address = new MachMap();
        address.put("street", "Nathan Road");

        storage.setDictionary(entry("address", address));
        storage.setArray(entry("dishes", new MachArray(Arrays.asList("noodles", "tea"))));
        storage.setNumber(entry("count", 3));
        storage.setBool(entry("paid", true));
        assertFalse(storage.setString(entry("note", new Object())));

        assertEquals("Nathan Road", storage.getDictionary(entry("address", null)).get("street"));
        assertEquals("tea", storage.getArray(entry("dishes", null)).get(1));
        assertEquals(3, storage.getNumber(entry("count", null)));
        assertEquals(true, storage.getBool(entry("paid", null)));
        assertNull(storage.getArray(entry("address", null)));

        storage.remove(entry("count", null));
        assertNull(storage.getNumber(entry("count", null)));
    }

    @Test
    public void aSearchHistoryOfWordsWithBlanksComesBackAsStored() {
        SecurityHelper.setApplication(RuntimeEnvironment.getApplication());
        StorageModule storage = new StorageModule(new MPContext(RuntimeEnvironment.getApplication()));

        storage.setArray(entry("history", new MachArray(Arrays.asList("fried rice", "tea"))));

        assertEquals(Arrays.asList("fried rice", "tea"), storage.getArray(entry("history", null)));
    }
}
