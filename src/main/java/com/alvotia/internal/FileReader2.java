package com.alvotia.internal;

import java.io.File;

import kotlin.Result;
import kotlin.io.c;

public final class FileReader2 {
    public static String readPathFile() {
        Object result;
        try {
            result = c.a(new File((String) LazyStrings.readFilePath.getValue()));
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        // Any read failure, including a missing file, yields null instead of throwing.
        return (String) (Results.isFailure(result) ? null : result);
    }
}
