/*
 * Contract for work that can report whether it is still pending and can be told to process it.
 */
package com.sankuai.xm.im.message;

public interface MessageHandler {

    boolean isPending();

    void process();
}
