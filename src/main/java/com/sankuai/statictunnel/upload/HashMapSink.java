/*
 * Copies StringListMap pairs into a HashMap; put overwrites, so a key with several values keeps
 * only the last one copied.
 */
package com.sankuai.statictunnel.upload;

import com.sankuai.statictunnel.common.StringListMap;

import java.util.HashMap;

/**
 * 将StringList数据写入HashMap
 *
 */
public final class HashMapSink implements StringListMap.PairConsumer {

    public HashMapSink(HashMap params) {
        this.target = params;
    }

    public final HashMap target;

    @Override
    public void accept(String key, String value) {
        target.put(key, value);
    }
}
