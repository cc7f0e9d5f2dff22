/*
 * Holds one public, untyped controller reference and has no behavior.
 */
package com.sankuai.meituan.city;

public class LocateCallback {
    public Object controller;
}
