/*
 * Holds one process-wide mutable flag, false until some code sets it.
 */
package com.sankuai.waimai.mach;

public class MachEnvironment {
    public static boolean isMiuiNewVersion;
}
