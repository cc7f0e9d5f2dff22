/*
 * An empty interface that declares nothing for its implementers to provide.
 */
package com.sankuai.xm.base.service;

public interface IIntegrable {
}
