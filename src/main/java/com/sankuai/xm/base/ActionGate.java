/*
 * Contract for deciding whether a numeric permission code or action code is allowed.
 */
package com.sankuai.xm.base;

public interface ActionGate {
    boolean checkPermission(int code);

    boolean checkAction(int code);
}
