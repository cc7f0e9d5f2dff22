package com.sankuai.meituan.abtestv2;

/**
 * The process's A/B client.
 */
public class d extends c {

    public d(ABTestManager manager) {
        super(manager);
    }
}
