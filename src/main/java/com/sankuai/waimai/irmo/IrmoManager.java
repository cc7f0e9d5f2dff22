/*
 * Lazy-holder singleton that keeps one IrmoEnvironment, which stays null until other code assigns
 * it.
 */
package com.sankuai.waimai.irmo;

public class IrmoManager {
    public IrmoEnvironment irmoEnvironment;

    private IrmoManager() {
    }

    public static final class Holder {
        private static final IrmoManager ins = new IrmoManager();

        private Holder() {
        }
    }

    public static IrmoManager ins() {
        return Holder.ins;
    }
}
