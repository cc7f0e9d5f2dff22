/*
 * Lyra subclass holding a ParamsConfig and two numbers; its only constructor sets them to null and
 * zero.
 */
package com.obdarel.sdk.pri_mini;

public final class Codlin extends Lyra implements Cloneable {

    public final ParamsConfig config;
    public final long max;
    public final int min;

    static {
        // Creating a ParamsConfig here runs that class's static initializer when Codlin is
        // initialized.
        new ParamsConfig();
    }

    public Codlin() {
        this.min = 0;
        this.config = null;
        this.max = 0L;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * A null argument gives false. Otherwise min is compared first, then config, then max.
     */
    @Override
    public final boolean equals(Object obj) {
        Codlin codlin;
        return obj != null && Equality.intEquals(this.min, (codlin = (Codlin) obj).min) && this.config.equals(codlin.config) && Equality.longEquals(this.max, codlin.max);
    }

    @Override
    public final int hashCode() {
        // Every instance hashes to 0 because the thrown exception is caught at once.
        try {
            throw new Exception("");
        } catch (Exception e) {
            return 0;
        }
    }
}
