/*
 * Hands out its vCards as a raw Collection, whose elements come back as Object.
 */
package com.sankuai.xm.base.entity;

public interface VCardList {
    java.util.Collection getVCards();
}
