package com.sankuai.meituan.video.persona;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonaConfigStoreTest {

    @Test
    public void aPlayersListenerHearsItsConfigOnceAndAnUnchangedConfigIsIgnored() {
        PersonaConfigStore store = new PersonaConfigStore();
        final List<String> heard = new ArrayList<>();
        PersonaConfigStore.ConfigListener listener = new PersonaConfigStore.ConfigListener() {
            @Override
            public void onConfigChanged(String config) {
                heard.add(config);
            }
        };
        store.addListener("ksvodplayer", listener);

        String config = "{\"ksvodplayer\":\"hw=1\",\"other\":\"x\"}";
        store.updateConfig(config);
        store.updateConfig("{\"ksvodplayer\":\"hw=0\"}");
        store.addListener("ksvodplayer", listener);
        store.updateConfig("{\"ksvodplayer\":\"hw=0\"}");
        store.updateConfig("{\"ksvodplayer\":\"hw=2\"}");

        assertEquals(Arrays.asList("hw=1", "hw=2"), heard);
        assertEquals("", store.getConfigValue("other"));
    }
}
