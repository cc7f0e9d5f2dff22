/*
 * Sink for reports the core sends as parameter maps or log lines.
 */
package com.sankuai.android.jarvis;

import java.util.HashMap;

public interface JarvisReporter {

    void report(HashMap<String, Object> params);

    void reportLogan(String message);
}
