package com.sankuai.waimai.foundation.utils.log;

public class LogManager {
    public static Object logger;
}
