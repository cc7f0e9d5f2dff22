/*
 * Converts text to pinyin spellings or initials. Each multi-byte character is encoded in GB2312,
 * its two bytes are folded into an int code, and that code is looked up in a table read from the
 * "pinyin" asset. init fills the shared pyvalue and pystr lists on a background thread, and until
 * that ends non-ASCII characters find no spelling and are dropped. Any load or parse failure
 * clears isSuccess, after which both public methods return null.
 */
package com.sankuai.meituan.switchtestenv;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CharacterParser {

    /**
     * Parallel to pystr, so pyvalue.get(j) is the code threshold for spelling pystr.get(j). The
     * regex only accepts a leading minus sign, so every entry is negative.
     */
    public static volatile List<Integer> pyvalue;

    public static volatile List<String> pystr;

    /**
     * Starts true so lookups are tried while loading runs. Nothing here sets it back to true, so
     * after a failure init returns at once and never retries.
     */
    public static volatile boolean isSuccess = true;

    public static void init(final Context context) {
        if (!isSuccess) {
            return;
        }
        if (pyvalue != null && pystr != null && pyvalue.size() > 0 && pystr.size() == pyvalue.size()) {
            return;
        }
        JarvisExecutors.newThread(new Runnable() {
            @Override
            public void run() {
                String pinyinstr = null;
                try {
                    InputStream open = context.getAssets().open("pinyin");
                    int length = open.available();
                    byte[] bt = new byte[length];
                    open.read(bt);
                    pinyinstr = new String(bt, "utf8");
                } catch (Exception e) {
                    pinyinstr = null;
                    isSuccess = false;
                }
                if (pinyinstr == null) {
                    return;
                }
                try {
                    // Each match is a token such as "-100,ab": a negative integer, a comma and
                    // lowercase letters. Any other text in the asset is skipped.
                    Matcher m = Pattern.compile("-[1-9]\\d*,[a-z]+").matcher(pinyinstr);
                    pyvalue = new ArrayList<Integer>();
                    pystr = new ArrayList<String>();
                    while (m.find()) {
                        String[] rs = m.group().split(",");
                        pyvalue.add(Integer.valueOf(rs[0]));
                        pystr.add(rs[1]);
                    }
                } catch (Exception e) {
                    isSuccess = false;
                    pyvalue = null;
                    pystr = null;
                }
            }
        }, "switchtestenv-CharacterParser").start();
    }

    public static String getSpelling(String text) {
        if (!isSuccess) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            int next = i + 1;
            String src2 = text.substring(i, next);
            // A character counts as convertible when it takes two or more bytes in the platform
            // default charset. Single-byte characters are appended unchanged, and a null
            // conversion drops the character.
            if (src2.getBytes().length >= 2) {
                src2 = convertSpelling(src2);
            }
            if (!TextUtils.isEmpty(src2)) {
                sb.append(src2);
            }
        }
        return sb.toString();
    }

    public static String getFirstLetter(String text) {
        if (!isSuccess) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            int next = i + 1;
            String src2 = text.substring(i, next);
            String firstletter;
            // For example "a中" gives "a" followed by the first letter of the spelling of 中, or
            // just "a" if no spelling is found.
            if (src2.getBytes().length >= 2) {
                firstletter = convertFirstChar(src2);
            } else {
                firstletter = String.valueOf(src2.charAt(0));
            }
            if (!TextUtils.isEmpty(firstletter)) {
                sb.append(firstletter);
            }
        }
        return sb.toString();
    }

    private static String convertFirstChar(String str) {
        String spell = convertSpelling(str);
        if (TextUtils.isEmpty(spell)) {
            return null;
        }
        return String.valueOf(spell.charAt(0));
    }

    private static String convertSpelling(String str) {
        int hz = getChsAscii(str);
        // Codes 1 to 159 come from single-byte GB2312 output, so the character is returned as
        // itself. The error value 0 falls through to the table.
        if (hz > 0 && hz < 160) {
            return String.valueOf((char) hz);
        }
        if (pyvalue != null && pyvalue.size() > 0) {
            // Scanning from the end returns the spelling of the last entry whose threshold is at
            // or below hz; with ascending thresholds that is the band hz falls in. If no entry
            // qualifies, the result is null.
            for (int j = pyvalue.size() - 1; j >= 0; j--) {
                if (pyvalue.get(j) <= hz) {
                    return pystr.get(j);
                }
            }
            return null;
        }
        return null;
    }

    private static int getChsAscii(String chs) {
        int asc = 0;
        try {
            byte[] bytes = chs.getBytes("gb2312");
            // An empty string or anything longer than two bytes throws here and is caught below,
            // so the method returns 0.
            if (bytes == null || bytes.length > 2 || bytes.length <= 0) {
                throw new RuntimeException("illegal resource string");
            }
            if (bytes.length == 1) {
                asc = bytes[0];
            }
            if (bytes.length == 2) {
                // Worked example: bytes 0xB0 0xA1 are read as -80 and -95, become 176 and 161, and
                // 176*256+161-65536 = -20319.
                int hightByte = 256 + bytes[0];
                int lowByte = 256 + bytes[1];
                asc = (256 * hightByte) + lowByte - 65536;
                return asc;
            }
            return asc;
        } catch (Exception e) {
            return asc;
        }
    }
}
