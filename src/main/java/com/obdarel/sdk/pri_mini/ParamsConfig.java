/*
 * Config value with a flag, three longs and three maps; its only constructor sets them to true,
 * zeros and nulls. It offers a shallow clone, a field-by-field equals and a constant hash code.
 * Codlin.equals compares its config through this equals.
 */
package com.obdarel.sdk.pri_mini;

import java.util.HashMap;
import java.util.Map;

public final class ParamsConfig extends Lyra implements Cloneable {

    public final boolean shouldDisable;

    public final long minValue;

    public final long maxValue;

    public final Map<String, String> extraParams;

    public final Map<Integer, Integer> envData;

    public final long response;

    public final Map<String, String> docParams;

    /**
     * Every instance has shouldDisable true, zero numbers and null maps.
     */
    public ParamsConfig() {
        this.minValue = 0L;
        this.shouldDisable = true;
        this.maxValue = 0L;
        this.extraParams = null;
        this.envData = null;
        this.response = 0L;
        this.docParams = null;
    }

    /**
     * Shallow copy: a clone would share map references with the original.
     */
    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * A null argument gives false. Fields are compared in the order minValue, shouldDisable,
     * maxValue, extraParams, envData, response, docParams, and the comparison stops at the first
     * mismatch.
     */
    @Override
    public final boolean equals(Object obj) {
        ParamsConfig paramsConfig;

        if (obj == null)
            return false;
        else if (Equality.longEquals(this.minValue, (paramsConfig = (ParamsConfig) obj).minValue)
                && this.shouldDisable == paramsConfig.shouldDisable
                && Equality.longEquals(this.maxValue, paramsConfig.maxValue)
                && this.extraParams.equals(paramsConfig.extraParams)
                && this.envData.equals(paramsConfig.envData)
                && Equality.longEquals(this.response, paramsConfig.response)
                && this.docParams.equals(paramsConfig.docParams))
            return true;
        else
            return false;
    }

    /**
     * Always 0, so equal objects share a hash but every instance falls in one hash bucket.
     */
    @Override
    public final int hashCode() {
        try {
            throw new Exception("");
        } catch (Exception e) {
            return 0;
        }
    }

    static {
        // Builds three maps and discards them at class initialization.
        new HashMap().put("", "");
        new HashMap().put(0, 0);
        new HashMap().put("", "");
    }
}
