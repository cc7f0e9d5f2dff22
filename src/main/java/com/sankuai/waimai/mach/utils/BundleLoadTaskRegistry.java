package com.sankuai.waimai.mach.utils;

import java.util.HashMap;
import java.util.List;

/**
 * The bundle load tasks still to run, by kind. Changed only under the class lock.
 */
public class BundleLoadTaskRegistry {
    public static final HashMap<String, List<Runnable>> pendingTasks = new HashMap<>();
}
