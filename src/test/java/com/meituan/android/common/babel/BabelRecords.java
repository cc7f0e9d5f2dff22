package com.meituan.android.common.babel;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

/** Tests' reader of Babel's record log: waits for the first record that matches. */
public final class BabelRecords {

    private BabelRecords() {
    }

    /** The first record that match accepts, waiting up to 5 s for Babel's writer; null if none. */
    public static JSONObject await(Context app, Predicate<JSONObject> match) throws Exception {
        Babel.flush();
        File records = new File(new File(app.getFilesDir(), "babel"), "records.log");
        for (int i = 0; i < 500; i++) {
            if (records.exists()) {
                for (String line : Files.readAllLines(records.toPath())) {
                    JSONObject record = new JSONObject(line);
                    if (match.test(record)) {
                        return record;
                    }
                }
            }
            Thread.sleep(10);
        }
        return null;
    }
}
