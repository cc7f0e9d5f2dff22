package com.sankuai.xm.base.service;

/**
 * The mark of an IM service type that a module's registry binds (see IMLibRegistry's
 * ConnectedServiceBinding) and ServiceManager hands out.
 */
public interface Service {
}
