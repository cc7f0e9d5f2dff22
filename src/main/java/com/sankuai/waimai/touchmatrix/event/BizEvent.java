/*
 * Carries one biz string, exposed read-only through getBiz.
 */
package com.sankuai.waimai.touchmatrix.event;

public class BizEvent {
    private String biz;

    public String getBiz() {
        return biz;
    }
}
