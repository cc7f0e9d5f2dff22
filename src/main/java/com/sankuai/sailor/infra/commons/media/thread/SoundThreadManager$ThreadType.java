/*
 * Declares three thread kinds as a plain enum with no fields or methods.
 */
package com.sankuai.sailor.infra.commons.media.thread;

public enum SoundThreadManager$ThreadType {
    UI, IO, BACKGROUND,
}
