package com.sankuai.sailor.infra.commons.diagnose.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.Consumer;

/**
 * Runs a system command and hands each line of its output to a consumer. A command that cannot
 * be started gives no lines. run answers false when the output could not be read whole.
 */
public final class CommandRunner {

    public static boolean run(Consumer<String> lineConsumer, String... command) throws InterruptedException {
        Process process = null;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lineConsumer.accept(line);
                }
            }
            process.waitFor();
            return true;
        } catch (IOException e) {
            // no output
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
