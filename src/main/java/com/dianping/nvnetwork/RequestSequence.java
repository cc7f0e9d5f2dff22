/*
 * Holds one shared atomic counter that starts at a random value between -99 and 99.
 */
package com.dianping.nvnetwork;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 以随机值为初值的序号计数器。
 */
public final class RequestSequence {

    public static final AtomicInteger sequence = new AtomicInteger(new Random(System.nanoTime()).nextInt() % 100);
}
