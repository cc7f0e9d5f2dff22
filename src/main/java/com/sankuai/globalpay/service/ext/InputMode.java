package com.sankuai.globalpay.service.ext;

public class InputMode {
    public static Object adjustPan;
    public static Object adjustResize;
}
