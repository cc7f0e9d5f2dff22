/*
 * Holds a run of characters cut from a line, together with the length computed by the finder that
 * made it; LineWrapper uses both when placing a line break.
 */
package com.meituan.android.dynamiclayout.render.smartwrap;

public final class WordSegment {

    public final int length;

    public final CharSequence text;

    public WordSegment(int length, CharSequence text) {
        this.length = length;
        this.text = text;
    }


    /**
     * Counts the characters other than U+2006 (six-per-em space).
     */
    public int visibleLength() {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != '\u2006') {
                length++;
            }
        }
        return length;
    }

}
