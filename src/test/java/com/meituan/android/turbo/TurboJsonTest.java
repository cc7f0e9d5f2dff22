/*
 * Checks TurboJson round trips and its refusal of classes it cannot handle. A map of string keys
 * to integer lists is written as compact JSON in insertion order and read back to an equal map
 * through a type built with TurboTypes. Keys in the JSON text are converted to the declared key
 * type. A class with no generated tool makes fromJson throw JsonParseException.
 */
package com.meituan.android.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.meituan.android.turbo.exceptions.JsonParseException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TurboJsonTest {

    @Test
    public void aMapOfListsReadsBackAsItWasWritten() throws Exception {
        Map<String, List<Integer>> map = new LinkedHashMap<>();
        map.put("a", Arrays.asList(1, 2));
        map.put("b", Arrays.asList(3));
        String json = TurboJson.toJson(map);
        // LinkedHashMap keeps insertion order, so the expected text can fix a before b.
        assertEquals("{\"a\":[1,2],\"b\":[3]}", json);

        Type type = TurboTypes.newMapType(String.class,
                new TurboTypes.ParameterizedTypeImpl(List.class, new Type[]{Integer.class}));
        Map<?, ?> read = (Map<?, ?>) TurboJson.fromJson(json, type);
        assertEquals(map, read);
    }

    @Test
    public void mapKeysAreReadAsTheDeclaredKeyType() throws Exception {
        Type type = TurboTypes.newMapType(Long.class, Boolean.class);
        // Key "7" becomes 7L, and the quoted value "false" is still read as Boolean.FALSE.
        Map<?, ?> read = (Map<?, ?>) TurboJson.fromJson("{\"7\":true,\"8\":\"false\"}", type);
        assertEquals(Boolean.TRUE, read.get(7L));
        assertEquals(Boolean.FALSE, read.get(8L));
    }

    @Test
    public void aClassWithoutItsGeneratedToolIsRefused() {
        try {
            TurboJson.fromJson("{}", TurboJsonTest.class);
            fail();
        } catch (JsonParseException e) {
            // String.valueOf keeps the check from throwing if the message is null; the assertion
            // then fails instead.
            assertTrue(String.valueOf(e.getMessage()).contains("no turbo tool found"));
        }
    }
}
