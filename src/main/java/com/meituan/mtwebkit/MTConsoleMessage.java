/*
 * An immutable value: the constructor sets all four fields and the accessors only read them,
 * stored as given without checks.
 */
package com.meituan.mtwebkit;

/**
 * A message that the page wrote to its console.
 */
public class MTConsoleMessage {

    /**
     * Severity of the message, set by whoever builds it.
     */
    public enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }

    private final String message;
    private final String sourceId;
    private final int lineNumber;
    private final MessageLevel messageLevel;

    public MTConsoleMessage(String message, String sourceId, int lineNumber, MessageLevel messageLevel) {
        this.message = message;
        this.sourceId = sourceId;
        this.lineNumber = lineNumber;
        this.messageLevel = messageLevel;
    }

    public String message() {
        return message;
    }

    public String sourceId() {
        return sourceId;
    }

    public int lineNumber() {
        return lineNumber;
    }

    public MessageLevel messageLevel() {
        return messageLevel;
    }
}
