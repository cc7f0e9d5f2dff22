package com.sankuai.meituan.abtestv2.mode;

/**
 * The strategy server's answer: its data under "body".
 */
public class ABTestResponseBody {
    public ABTestServerData body;
}
