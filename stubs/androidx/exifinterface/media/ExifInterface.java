/*
 * Stands in for androidx.exifinterface.media.ExifInterface (exifinterface, an AAR no registry
 * serves): the platform ExifInterface.
 */
package androidx.exifinterface.media;

import java.io.IOException;

/**
 * Parsing is delegated to the platform ExifInterface, whereas androidx parses the file itself.
 */
public class ExifInterface {
    public static final String TAG_ORIENTATION = android.media.ExifInterface.TAG_ORIENTATION;
    public static final int ORIENTATION_NORMAL = android.media.ExifInterface.ORIENTATION_NORMAL;

    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
