/*
 * Declares a final class with no fields or methods.
 */
package com.sankuai.sailor.impl;

public final class EmptyHolder {
}
