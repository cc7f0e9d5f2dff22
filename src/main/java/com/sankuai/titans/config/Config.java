/*
 * Holds four configuration sections, each left untyped as Object.
 */
package com.sankuai.titans.config;

public class Config {
    public Object deploy;
    public Object inject;
    public Object plugin;
    public Object switcher;
}
