package com.squareup.picasso;

/**
 * Stands in for the image library's bitmap callback (a Target under its short name).
 */
public interface h0 extends Target {
}
