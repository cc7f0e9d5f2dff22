/*
 * Finds a price or percentage, meaning a run of digits attached to '¥', '$' or '%', that ends a
 * given range of a text. LineWrapper uses the result to decide how many characters to move to the
 * next line.
 */
package com.meituan.android.dynamiclayout.render.smartwrap;

import java.util.HashMap;

public final class NumericRunFinder {

    // '%' follows its digits, the currency signs precede them.
    public static final HashMap<Character, Marker> MARKERS = new HashMap<>();

    static {
        MARKERS.put('%', new Marker(-1));
        MARKERS.put('¥', new Marker(1));
        MARKERS.put('$', new Marker(1));
    }


    /**
     * end is exclusive and start inclusive. The marker nearest to end is taken, and null is
     * returned when there is none or the text has fewer than two characters.
     */
    public static WordSegment findNumericRun(CharSequence characters, int end, int start) {
        if (characters == null || characters.length() < 2) {
            return null;
        }
        Marker t = null;
        int nowEnd = end - 1;
        int hasMarkIndex = -1;
        for (int i = nowEnd; i >= start; i--) {
            if (MARKERS.containsKey(characters.charAt(i))) {
                hasMarkIndex = i;
                t = MARKERS.get(characters.charAt(i));
                break;
            }
        }

        WordSegment segment;
        if (t != null) {
            nowEnd = hasMarkIndex + t.offset;
            // A '%' must be the last character, and digits are collected backward from it. For
            // example, "50%" at indexes 2 to 4 stops s at 1 and yields length 3; with no digits
            // before it, the segment is the '%' alone with length 1.
            if (t.offset == -1) {
                if (hasMarkIndex != end - 1) {
                    return null;
                }
                int s = nowEnd;
                while (s >= start) {
                    if (Character.isDigit(characters.charAt(s))) {
                        s--;
                    }
                    else {
                        break;
                    }
                }
                if (s != hasMarkIndex) {
                    segment = new WordSegment(hasMarkIndex - s, characters.subSequence(s + 1, hasMarkIndex + 1));
                } else {
                    segment = null;
                }
            } else {
                // A currency sign needs a digit at end-1, and digits are collected forward from
                // the sign, so "¥30" at indexes 0 to 2 ends e at 3 and yields length 3.
                if (!Character.isDigit(characters.charAt(end - 1))) {
                    return null;
                }
                int e = nowEnd;
                while (e <= end - 1) {
                    if (Character.isDigit(characters.charAt(e))) {
                        e++;
                    }
                    else {
                        break;
                    }
                }
                if (e != hasMarkIndex) {
                    segment = new WordSegment(e - hasMarkIndex, characters.subSequence(hasMarkIndex, e));
                } else {
                    segment = null;
                }
            }
        } else {
            segment = null;
        }
        return segment;
    }


    public static final class Marker {
        /**
         * Step from the marker toward its digits: -1 goes backward and 1 goes forward.
         */
        public final int offset;

        public Marker(int offset) {
            this.offset = offset;
        }
    }

}
