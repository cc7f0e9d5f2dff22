/*
 * An empty interface: it declares no methods and only marks a type.
 */
package com.sankuai.xm.base.component;

public interface ManagedComponent {
}
