package com.facebook.litho;

/**
 * Stands in for the pager components' state event under its minified name: an event whose
 * handling updates the component's state.
 */
public class j0 {
}
