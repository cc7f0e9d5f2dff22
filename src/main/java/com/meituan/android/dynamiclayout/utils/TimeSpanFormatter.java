/*
 * Formats a duration in milliseconds by a pattern of unit letters y, M, w, d, h, m and s, with
 * literal text between them. The constructor compiles the pattern once into literal and unit items
 * and records which unit letters appear. format then divides the duration only into those units,
 * largest first, so an absent unit rolls into the next smaller one: 26 hours with no 'd' prints as
 * 26 hours. Compile errors are swallowed, leaving whatever items were built.
 */
package com.meituan.android.dynamiclayout.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 时间段格式化
 * <p>
 * 单位字符前的数值表示位数, 数值后紧跟'#'时以0补齐
 */
public final class TimeSpanFormatter {
  public final String pattern;
  public final ArrayList<PatternItem> compiledPatterns = new ArrayList<>();
  /**
   * Units used by the pattern; format divides out only these.
   */
  public final HashSet<Character> patternChars = new HashSet<>();

  public TimeSpanFormatter(String pattern) {
    this.pattern = pattern;
    try {
      compilePattern();
    } catch (Throwable ignored) {
    }
  }

  /**
   * Adds a literal item to the list.
   */
  public final void addLiteral(int length, char[] buffer) {
    // Empty runs add nothing, so callers can flush without checking.
    if (length > 0) {
      PatternItem item = new PatternItem();
      item.needFormat = false;
      item.pattern = new String(buffer, 0, length);
      compiledPatterns.add(item);
    }
  }

  public final void compilePattern() {
    if (TextUtils.isEmpty(pattern)) {
      return;
    }

    int length = pattern.length();
    boolean inQuote = false;
    // Holds the pending literal text, including digits and '#' that may turn out to be a width;
    // count is its length.
    char[] temp = new char[length];
    int count = 0;

    boolean inNumber = false;
    boolean multipleDigits = false;
    int startDigitsPos = -1;

    for (int i = 0; i < length; ++i) {
      char c = pattern.charAt(i);
      if (inQuote) {
        if (c == '\'') {
          // 转义字符带引号, 形如 ''
          if (count == 0) {
            temp[count++] = '\'';
          }

          addLiteral(count, temp);
          count = 0;
          inQuote = false;
        } else {
          temp[count++] = c;
        }
        continue;
      }

      if (c == '\'') {
        // 以转义引号开始
        addLiteral(count, temp);
        count = 0;
        inNumber = false;
        multipleDigits = false;
        inQuote = true;
      } else if (c == 'y' || c == 'M' || c == 'w' || c == 'd' || c == 'h' || c == 'm' || c == 's') {
        PatternItem item = new PatternItem();
        item.needFormat = true;
        item.patternChar = c;
        if (inNumber) {
          // Text before the digits is flushed as its own literal. startDigitsPos is 0 when the
          // digits open the run.
          if (startDigitsPos > 0) {
            // 数字之前的文本作为普通文本加入
            addLiteral(startDigitsPos, temp);
          }
          // 数字部分即为该项的pattern
          item.pattern = new String(temp, startDigitsPos, count - startDigitsPos);
          // A pattern of '2h' keeps pattern '2' with padCount 2 and no zero fill. A pattern of
          // '2#h' drops the '#', giving padCount 2 with zero fill.
          if (multipleDigits) {
            item.padCount = Integer.valueOf(item.pattern);
          } else {
            String prePattern = new String(temp, startDigitsPos, count - startDigitsPos - 1);
            item.padCount = Integer.valueOf(prePattern);
            item.isFillZero = true;
          }
        } else {
          // Without a count, the pending text is a plain literal and the unit prints at natural
          // width.
          addLiteral(count, temp);
          item.pattern = "";
        }
        compiledPatterns.add(item);
        patternChars.add(c);

        // Reset the numeric processing state
        count = 0;
        inNumber = false;
        multipleDigits = false;
      } else {
        // 其他字符都是正常写入结果的
        temp[count] = c;
        if (c >= '0' && c <= '9') {
          if (inNumber) {
            multipleDigits = true;
          } else {
            startDigitsPos = count;
            multipleDigits = inNumber = true;
          }
        } else if (c == '#') {
          // A '#' extends a number only directly after digits. A lone '#', or one after another
          // '#', stays ordinary text.
          if (multipleDigits) {
            multipleDigits = false;
            inNumber = true;
          } else {
            // 重置inNumber
            inNumber = false;
          }
        } else {
          // 重置inNumber
          inNumber = false;
          multipleDigits = false;
        }
        ++count;
      }

      // The last character flushes any pending literal, since nothing runs after the loop.
      if (i == length - 1) {
        // 到达尾部, 需要使用count长度加入到pattern中
        if (count != 0) {
          addLiteral(count, temp);
          count = 0;
        }
      }
    }
  }

  /**
   * @param millisecond 毫秒数
   */
  public final String format(long millisecond) {
    StringBuilder result = new StringBuilder();
    long msec = millisecond;
    int length = compiledPatterns.size();

    // 先计算出各个单位的count并且对毫秒级剩余值进行更新, 一年按365天、一月按30天计算
    int[] counts = new int[7];

    // For example, with only 'd' and 'h' in the pattern, 90000000 ms gives 1 day and 1 hour, and
    // minutes are never computed.
    if (patternChars.contains('y') && msec >= 31536000000L) {
      counts[0] = (int) (msec / 31536000000L);
      msec = msec % 31536000000L;
    }

    if (patternChars.contains('M') && msec >= 2592000000L) {
      counts[1] = (int) (msec / 2592000000L);
      msec = msec % 2592000000L;
    }

    if (patternChars.contains('w') && msec >= 604800000L) {
      counts[2] = (int) (msec / 604800000L);
      msec = msec % 604800000L;
    }

    if (patternChars.contains('d') && msec >= 86400000L) {
      counts[3] = (int) (msec / 86400000L);
      msec = msec % 86400000L;
    }

    if (patternChars.contains('h') && msec >= 3600000L) {
      counts[4] = (int) (msec / 3600000L);
      msec = msec % 3600000L;
    }

    if (patternChars.contains('m') && msec >= 60000L) {
      counts[5] = (int) (msec / 60000L);
      msec = msec % 60000L;
    }

    // Seconds take no remainder, so milliseconds under a second are dropped.
    if (patternChars.contains('s') && msec >= 1000L) {
      counts[6] = (int) (msec / 1000L);
    }

    // 开始遍历编译好的pattern结果
    for (int i = 0; i < length; i++) {
      PatternItem item = compiledPatterns.get(i);
      if (!item.needFormat) {
        result.append(item.pattern);
        continue;
      }

      int sVal = 0; // 需要进行格式化写入的结果
      switch (item.patternChar) {
        case 'y':
          sVal = counts[0];
          break;
        case 'M':
          sVal = counts[1];
          break;
        case 'w':
          sVal = counts[2];
          break;
        case 'd':
          sVal = counts[3];
          break;
        case 'h':
          sVal = counts[4];
          break;
        case 'm':
          sVal = counts[5];
          break;
        case 's':
          sVal = counts[6];
          break;
        default:
          break;
      }

      // Builds a DecimalFormat of padCount '0's or '#'s. With '00', 5 prints as '05'; with '##', 5
      // prints as '5', so a width without '#' adds no padding.
      if (item.padCount > 0) {
        StringBuilder builder = new StringBuilder();
        int ch = item.isFillZero ? (int) '0' : (int) '#';
        for (int j = 0; j < item.padCount; ++j) {
          builder.append((char) ch);
        }

        DecimalFormat format = new DecimalFormat(builder.toString());
        result.append(format.format(sVal));
      } else {
        // Without a width, the count prints as a plain integer.
        result.append(sVal);
      }
    }

    return result.toString();
  }

  @Override
  public final String toString() {
    return "TimeSpanFormat{" +
            "pattern='" + pattern + '\'' +
            ", compiledPatterns=" + compiledPatterns +
            ", patternChars=" + patternChars +
            '}';
  }

  /**
   * Desc: 一个匹配项的数据结构
   * needFormat 为 false 时 pattern 为原样输出的文本
   */
  public final class PatternItem {
    /**
     * For unit items, the count digits as written, including any trailing '#'; for literals, the
     * text to output.
     */
    public String pattern;
    public int padCount;
    public boolean isFillZero;
    public char patternChar;
    public boolean needFormat;

    @Override
    public final String toString() {
      return "PatternItem{" +
              "pattern='" + pattern + '\'' +
              ", padCount=" + padCount +
              ", isFillZero=" + isFillZero +
              ", patternChar=" + patternChar +
              ", needFormat=" + needFormat +
              '}';
    }
  }
}
