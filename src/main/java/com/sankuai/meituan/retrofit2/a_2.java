/*
 * Holds a single public Object field, a, and nothing more.
 */
package com.sankuai.meituan.retrofit2;

public class a_2 {
    public Object a;
}
