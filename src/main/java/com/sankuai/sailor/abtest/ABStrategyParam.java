/*
 * Request body for StrategyApi; the manager sets only sceneType, and ExtendParam holds a key, a
 * value and a type.
 */
package com.sankuai.sailor.abtest;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ABStrategyParam implements Serializable {
    public String sceneType;
    public String extendParam;

    @Keep
    public static class ExtendParam implements Serializable {

        public String key;
        public String value;
        public String type;
    }
}
