// Stands in for Honor Push's task runner (under its shrunk name): b runs a task of the SDK.
package com.hihonor.push.sdk;

public final class d {
    private d() {
    }

    public static void b(Runnable task) {
        task.run();
    }
}
