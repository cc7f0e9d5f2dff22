package com.squareup.picasso;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the images of one model type, registered with {@link Picasso#N}: opens the bytes of a
 * model in the factory's own way (its connection, client or DNS lookup).
 */
public interface ImageLoaderFactory {
    InputStream open(Object model) throws IOException;
}
