/*
 * A single getter whose implementations answer the move timeout as a long.
 */
package com.sankuai.waimai.mach;

public interface MachConfig {
    long getMoveTimeout();
}
