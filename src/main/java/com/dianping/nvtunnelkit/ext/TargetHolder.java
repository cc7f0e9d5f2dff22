package com.dianping.nvtunnelkit.ext;

/**
 * Holds the object that work is handed on to (a YodaToolbar keeps its title in the holder's
 * TextView).
 */
public interface TargetHolder {

    Object getTarget();
}
