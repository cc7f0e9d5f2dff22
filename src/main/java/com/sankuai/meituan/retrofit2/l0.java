/*
 * Interface with one method, f(), that supplies a String to its caller.
 */
package com.sankuai.meituan.retrofit2;

public interface l0 {
    String f();
}
