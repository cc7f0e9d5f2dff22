/*
 * Holds one shared, mutable static Logger slot that stays null until assigned.
 */
package com.sankuai.waimai.foundation.utils.log;

import com.sankuai.waimai.foundation.utils.Logger;

public class LogManager {
    public static Logger logger;
}
