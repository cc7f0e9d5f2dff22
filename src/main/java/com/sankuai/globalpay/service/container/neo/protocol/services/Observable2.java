/*
 * Holds just a nested observer type whose one callback is onChanged.
 */
package com.sankuai.globalpay.service.container.neo.protocol.services;

public interface Observable2 {
    interface Observer2<T> {

        void onChanged();
    }
}
