/*
 * Stateless ListPayload exposed as the shared INSTANCE.
 */
package com.sankuai.sailor.flash.list.payloads;

public final class DefaultPayload implements ListPayload {

    public static final DefaultPayload INSTANCE = new DefaultPayload();

}
