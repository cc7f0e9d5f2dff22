/*
 * Adds no members of its own; it only inherits the Spacing2 setters.
 */
package com.sankuai.litho;

public abstract interface ExtendedSpacing extends Spacing2 {
}
