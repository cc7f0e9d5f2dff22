/*
 * Wraps each log message in a LogRunnable and runs it on one shared "mads-logan" executor. sink
 * stays null until SinkInstaller.install sets it to an ExecutorLogSink. enqueue skips the sink and
 * passes its message, even null, straight to the executor.
 */
package com.sankuai.mads.internal.utils

import com.sankuai.android.jarvis.JarvisExecutors

internal object MadsLogger {
    val executor = JarvisExecutors.createDefaultExecutor("mads-logan")

    @Volatile
    var sink: LogSink? = null
        private set

    interface LogSink
    internal class ExecutorLogSink : LogSink {
        fun writeNormal(tag: String) {
            writeLog("Normal:$tag")
        }

        fun writeLog(message: String) {
            // Text of 4000 characters or more is split at line breaks into one job per line, so a
            // single line over that length still goes as one job.
            if (message.length < 4000) {
                executor.execute(LogRunnable(message))
            } else {
                for (line in message.lines()) {
                    executor.execute(LogRunnable(line))
                }
            }
        }

        internal object SinkInstaller {
            fun install() {
                executor
                sink = ExecutorLogSink()
            }
        }
    }

    fun enqueue(message: String?) {
        executor.execute(LogRunnable(message))
    }
}
