package com.facebook.litho.widget;

/**
 * The event that asks a pager component for its next page; the pager components take it through
 * the event handler their binder is measured with.
 */
public final class n {
}
