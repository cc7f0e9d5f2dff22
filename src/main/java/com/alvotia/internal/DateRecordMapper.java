/*
 * Converts a SessionPayload into a ParsedRecord. Identifiers and collections are copied as they
 * are, and the token string becomes epoch milliseconds. A null payload gives null, and a missing
 * or unparseable token gives a null time instead of an error.
 */
package com.alvotia.internal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;

public final class DateRecordMapper implements ConverterContract {
    @Override
    public final Object convert(Object obj) {
        return map((SessionPayload) obj);
    }

    public static ParsedRecord map(SessionPayload sessionPayload) {
        if (sessionPayload == null) {
            return null;
        }
        Long id = sessionPayload.getSessionId();
        String label = sessionPayload.getRegion();
        Object parsedTime;
        try {
            String dateText = sessionPayload.getToken();
            if (dateText != null) {
                // SimpleDateFormat reads S as milliseconds, so a nine-digit fraction such as
                // .000000500 counts as 500 ms, and larger fractions roll into later seconds under
                // its default lenient parsing.
                Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSSSSSZ", Locale.US).parse(dateText);
                parsedTime = parse != null ? Long.valueOf(parse.getTime()) : null;
            } else {
                parsedTime = null;
            }
        } catch (Throwable th) {
            parsedTime = ResultKt.createFailure(th);
        }
        // A failed parse yields no timestamp
        Long time = (Long) (!Results.isFailure(parsedTime) ? parsedTime : null);
        return new ParsedRecord(id, label, time, sessionPayload.items, sessionPayload.secondaryId, sessionPayload.details);
    }
}
