package com.alvotia.internal

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref

/**
 * Parses one line per call; state spanning lines lives in caller-owned refs so it survives between
 * calls.
 */
class LogLineParser(
    private val context: LogPatterns,
    private val output: StringBuilder,
    private val builder: LogEntryBuilder,
    private val inBlock: Ref.BooleanRef,
    private val current: Ref.ObjectRef<FrameBuilder>,
    private val stackBuffer: StringBuilder,
    private val results: MutableList<LogEntry>
) : (String) -> Unit {

    override fun invoke(line: String) {
        // When logging is on, every line is echoed raw before any parsing.
        if (LogPatterns.isLogging(context)) output.append(line).append('\n')
        
        // Branches are tried in order; only the first that matches handles the line.
        if (LogPatterns.timestampRegex(context).containsMatchIn(line)) {
            val match = LogPatterns.timestampRegex(context).find(line)
            if (match != null) {
                val (logId, timestamp, offset) = match.destructured
                builder.setId(logId.toLong())
                // The offset is appended to GMT, so +03:00 gives GMT+03:00; TimeZone falls back to
                // GMT for an ID it cannot read.
                val timeZone = TimeZone.getTimeZone("GMT$offset")
                SimpleDateFormat(LogPatterns.dateFormat(), Locale.US).apply {
                    this.timeZone = timeZone
                    builder.setTime(parse(timestamp.trim())?.time)
                    builder.setZone(timeZone.id)
                }
            }
        } else if (line.startsWith(LogPatterns.pidPrefix())) {
            builder.setName(line.substringAfter(LogPatterns.pidPrefix()).trim())
        } else if (line.startsWith(LogPatterns.levelPrefix())) {
            builder.setLevel(line.substringAfter(LogPatterns.levelPrefix()).trim(' ', '\''))
        } else if (line.startsWith(LogPatterns.tagPrefix())) {
            builder.setTag(line.substringAfter(LogPatterns.tagPrefix()).trim(' ', '\''))
        } else if (line.startsWith(LogPatterns.reasonPrefix())) {
            builder.setReason(line.substringAfter(LogPatterns.reasonPrefix()).trim())
        } else if (line.contains(LogPatterns.blockMarker())) {
            // Duration is the difference between the two slash-separated values after the marker.
            try {
                // Example: for ' a,120/450; b' after the marker, the parts are 120 and 450, giving
                // a duration of 330.
                val time = line.split(LogPatterns.blockMarker())[1].split(";")[0].trim()
                val parts = time.split(",")[1].split("/")
                val values = parts.map { part ->
                    part.trim().replace(LogPatterns.numberChars(), "").toLong()
                }
                // With a single value, values[1] throws; any failure here is swallowed and leaves
                // duration unset.
                if (values.isNotEmpty()) {
                    val start = values[0]
                    val end = values[1]
                    builder.setDuration(end - start)
                }
            } catch (ignored: Throwable) {}
        } else if (LogPatterns.sizePattern(context).matches(line)) {
            // A size or count that fails to parse is ignored and leaves the value unset.
            try {
                val size = line.substringAfter(LogPatterns.sizePrefix())
                    .trim()
                    .replace(LogPatterns.numberChars(), "")
                    .toLong()
                builder.setSize(size)
            } catch (ignored: Throwable) {}
        } else if (line.startsWith(LogPatterns.countPrefix())) {
            try {
                val value = line.substringAfter(LogPatterns.countPrefix())
                    .trim()
                    .replace(LogPatterns.numberChars(), "")
                    .toLong()
                builder.setCount(value)
            } catch (ignored: Throwable) {}
        } else if (LogPatterns.codePattern(context).containsMatchIn(line)) {
            val match = LogPatterns.codePattern(context).find(line)
            // Unlike size and count, an unreadable code is passed on as null.
            val value = match?.let { it.groupValues[1].toLongOrNull() }
            builder.setCode(value)
        } else if (line.startsWith("\"")) {
            // A quoted line starts a new frame; flush the one in progress first.
            if (inBlock.element) {
                val entry = current.element.setMessage(stackBuffer.toString().trim()).build()
                if (entry.isValid()) results.add(entry)
                stackBuffer.setLength(0)
                current.element = FrameBuilder()
            }
            val match = LogPatterns.frameStartRegex(context).find(line)
            // A quoted line not matching frameStartRegex ends here; any earlier frame was already
            // flushed.
            val (function, nativeFlag, lineNumber, offset, module) = match?.destructured ?: return
            current.element.setFunction(function)
                .setLineNumber(lineNumber.toInt())
                .setNative(nativeFlag.isNotEmpty())
                .setOffset(offset.toLong())
                .setKind(FrameKind.parser.parse(function))
                .setModule(FrameModule.parser.parse(module))
            inBlock.element = true
        } else if (inBlock.element && LogPatterns.sourceRegex(context).containsMatchIn(line)) {
            current.element.setSourceFile(LogPatterns.sourceRegex(context).find(line)?.groupValues?.get(1))
        } else if (inBlock.element && line.contains(LogPatterns.frameSeparator())) {
            val frames = LogPatterns.stackRegex(context).findAll(line).map(LineMatchMapper).toList()
            current.element.setFrames(frames)
        } else if (inBlock.element && (line.startsWith("  at ") || line.startsWith("  - "))) {
            stackBuffer.append(line.trim()).append('\n')
        } else if (inBlock.element && line.isBlank()) {
            val entry = current.element.setMessage(stackBuffer.toString().trim()).build()
            if (entry.isValid()) results.add(entry)
            stackBuffer.setLength(0)
            current.element = FrameBuilder()
            inBlock.element = false
        }
    }
}
