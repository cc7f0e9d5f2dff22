/*
 * Single-method task contract whose run() takes and returns nothing.
 */
package com.sankuai.sailor.baseadapter.locate;

public interface LocateTask {
    void run();
}
