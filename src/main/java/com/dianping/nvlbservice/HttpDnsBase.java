/*
 * Empty abstract base type that declares no members.
 */
package com.dianping.nvlbservice;

public abstract class HttpDnsBase {
}
