/*
 * Checks that a JsonLongListCodec built with the key "boots" decodes its own encoded list back to
 * equal values. JSON that lacks that key decodes to null rather than to an empty list.
 */
package com.alvotia.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class JsonLongListCodecTest {

    @Test
    public void cachedListReadsBackAndAnEntryWithoutItsKeyReadsAsMissing() {
        JsonLongListCodec codec = new JsonLongListCodec("boots");

        String cached = codec.encode(Arrays.asList(3L, 5L));

        assertEquals(Arrays.asList(3L, 5L), codec.decode(cached));
        assertNull(codec.decode("{\"other\":[1]}"));
    }
}
