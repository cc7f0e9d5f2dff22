package com.meituan.msi.bean;

/**
 * A reply value that carries no data: the reply's data is null.
 */
public interface g {
}
