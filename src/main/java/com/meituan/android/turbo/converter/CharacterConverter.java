/*
 * Reads the first character of a JSON string into a Character, and writes a Character as a
 * one-character JSON string.
 */
package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A char, written as a one-letter string. JSON null and the empty string read as null.
 */
public final class CharacterConverter implements TurboConverter<Character> {

    public static final CharacterConverter INSTANCE = new CharacterConverter();

    private CharacterConverter() {
    }

    @Override
    public Character read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        // Only the first char is kept, so "abc" reads as 'a'; nextString also takes a number token
        // as its text, so 7 reads as '7'.
        return text.isEmpty() ? null : text.charAt(0);
    }

    @Override
    public void write(JsonWriter writer, Character value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(String.valueOf(value.charValue()));
    }
}
