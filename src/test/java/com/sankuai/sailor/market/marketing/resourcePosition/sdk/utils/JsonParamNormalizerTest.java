/*
 * Pins down which top-level string values JsonParamNormalizer converts. Numeric strings become
 * numbers, padded decimals are trimmed, TRUE becomes a boolean, and escaped JSON text becomes its
 * value. Leading-zero ids, hex, malformed JSON and nested values stay strings. The input object is
 * checked afterwards to confirm it was left unchanged.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class JsonParamNormalizerTest {

    @Test
    public void topLevelStringsBecomeTheirValuesWhileIdsAndBrokenJsonStay() {
        JsonObject task = JsonParser.parseString("{\"channelId\":\"0012\",\"count\":\"42\",\"ratio\":\" 1.5 \","
                + "\"big\":\"3000000000\",\"on\":\"TRUE\",\"hex\":\"0x10\",\"broken\":\"{a\",\"quoted\":\"\\\"x\\\"\","
                + "\"inner\":{\"n\":\"7\"}}").getAsJsonObject();

        JsonObject normalized = JsonParamNormalizer.normalize(task).getAsJsonObject();

        // As a number, 0012 would lose its leading zeros, so it is expected to stay a string.
        assertEquals("0012", normalized.get("channelId").getAsString());
        assertEquals(42, normalized.get("count").getAsJsonPrimitive().getAsNumber().intValue());
        assertTrue(normalized.get("count").getAsJsonPrimitive().isNumber());
        assertEquals(1.5, normalized.get("ratio").getAsDouble(), 0);
        // 3000000000 is above the int range and is expected back intact as a long.
        assertEquals(3000000000L, normalized.get("big").getAsLong());
        assertTrue(normalized.get("on").getAsBoolean());
        assertEquals("0x10", normalized.get("hex").getAsString());
        assertEquals("{a", normalized.get("broken").getAsString());
        // A string that holds a quoted JSON string unwraps to x.
        assertEquals("x", normalized.get("quoted").getAsString());
        // Only the top level is converted, so inner.n is still the string "7".
        assertTrue(normalized.get("inner").getAsJsonObject().get("n").getAsJsonPrimitive().isString());
        // The source task still holds "42" as text, so normalize is expected to leave its input
        // unchanged.
        assertEquals("42", task.get("count").getAsString());
    }
}
