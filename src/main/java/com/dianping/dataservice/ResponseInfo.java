package com.dianping.dataservice;

/**
 * What a data service request answered: its result, or the error that stopped it.
 */
public interface ResponseInfo {
    Object result();

    Object error();
}
