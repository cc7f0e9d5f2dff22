package com.dianping.titansmodel;

/**
 * The result of a share.
 */
public class TTShare extends TTResult {
}
