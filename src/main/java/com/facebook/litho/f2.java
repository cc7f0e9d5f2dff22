/*
 * Marks an event type that carries no fields.
 */
package com.facebook.litho;

import com.facebook.litho.annotations.Event;

@Event
public final class f2 {
}
