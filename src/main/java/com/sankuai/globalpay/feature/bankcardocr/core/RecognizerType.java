/*
 * Two public static Object slots that start null; nothing here sets them.
 */
package com.sankuai.globalpay.feature.bankcardocr.core;

public class RecognizerType {
    public static Object CARD_IO;
    public static Object ML_KIT;
}
