/*
 * The three references are final, but the objects they point to may still change, and any of them
 * may be null.
 */
package com.sankuai.sailor.flash.utils;

/**
 * 三元组结果：列表请求在 Rx 链路中同时携带响应、列表数据和附加信息
 */
public class FlashResult<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public FlashResult(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public C getThird() {
        return third;
    }

    @Override
    public String toString() {
        // String concatenation prints a null component as "null" instead of throwing.
        return "FlashResult(" + first + ", " + second + ", " + third + ")";
    }
}
