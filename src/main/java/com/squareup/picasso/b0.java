package com.squareup.picasso;

/**
 * Stands in for the image library's request builder under its short name; it is the
 * RequestCreator that {@link Picasso} hands out.
 */
public class b0 extends RequestCreator {
    b0(Picasso picasso, Object source) {
        super(picasso, source);
    }
}
