package com.sankuai.globalpay.feature.bankcardocr.bean;

public class RecognitionState {
    public static Object FAILED;
    public static Object IDLE;
    public static Object SUCCESS;
}
