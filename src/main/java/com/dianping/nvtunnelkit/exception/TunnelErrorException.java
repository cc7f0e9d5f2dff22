/*
 * A checked exception type with no message or fields of its own.
 */
package com.dianping.nvtunnelkit.exception;

public class TunnelErrorException extends Exception {
}
