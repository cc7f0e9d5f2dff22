/*
 * Holds one message addressed by alias; the alias is fixed when built, while content and extra are
 * filled in afterwards.
 */
package com.dianping.sdk.pike.message;

/**
 * A message sent to the connections that registered an alias.
 */
public final class AliasedMessage extends PikeMessage2 {
    public final String alias;
    public byte[] content;
    public String extra;

    /**
     * The inherited message id stays null until setMessageId is called.
     */
    public AliasedMessage(String alias) {
        this.alias = alias;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final byte[] getContent() {
        return this.content;
    }

    public final void setContent(byte[] content) {
        this.content = content;
    }

    public final String getExtra() {
        return this.extra;
    }
}
