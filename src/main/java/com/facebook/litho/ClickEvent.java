package com.facebook.litho;

/**
 * Stands in for Litho's ClickEvent under its real name (the minified {@link e}).
 */
public class ClickEvent extends e {
}
