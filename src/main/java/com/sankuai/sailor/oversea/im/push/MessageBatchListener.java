/*
 * Declares one callback, onMessagesReady, which passes implementers a raw ArrayList with no
 * element type.
 */
package com.sankuai.sailor.oversea.im.push;

import java.util.ArrayList;

public interface MessageBatchListener {
    void onMessagesReady(ArrayList arrayList);
}
