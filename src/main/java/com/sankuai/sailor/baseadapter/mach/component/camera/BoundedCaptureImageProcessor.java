/*
 * Turns a captured JPEG file into a processed JPEG: a decoder yields an upright frame, which is
 * center-cropped to the preview aspect ratio, resized according to PhotoConfig, encoded into a
 * temporary file and then moved into the destination. Frames are owned resources; crop and scale
 * must return a new frame, after which the old one is closed, so one frame stays open at a time.
 * The thread's interrupt flag is checked between steps and ends the work with
 * InterruptedIOException. On failure the source, temporary and destination files are deleted; on
 * success the source and temporary files are deleted.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

final class BoundedCaptureImageProcessor {

    /**
     * JPEG quality used by PhotoConfig.defaults, on the 0 to 100 scale that Bitmap.compress takes.
     */
    static final int DEFAULT_JPEG_QUALITY = 50;
    static final int MAX_PIXEL_DIMENSION = 16384;
    /**
     * Values of the EXIF orientation tag, 1 to 8; the quarter-turn orientations are 5 to 8 and the
     * mirrored ones are 2, 4, 5 and 7.
     */
    static final int EXIF_NORMAL = 1;
    static final int EXIF_FLIP_HORIZONTAL = 2;
    static final int EXIF_ROTATE_180 = 3;
    static final int EXIF_FLIP_VERTICAL = 4;
    static final int EXIF_TRANSPOSE = 5;
    static final int EXIF_ROTATE_90 = 6;
    static final int EXIF_TRANSVERSE = 7;
    static final int EXIF_ROTATE_270 = 8;

    private BoundedCaptureImageProcessor() {
    }

    /**
     * Immutable photo settings: a geometry mode, its target box, JPEG quality and an optional
     * preview size whose aspect ratio drives the crop.
     */
    public static final class PhotoConfig {
        /**
         * PRESERVE keeps the cropped size, EXACT forces width by height even if the aspect ratio
         * changes, and BOUNDED shrinks to fit the box without enlarging.
         */
        public enum Geometry {
            PRESERVE,
            EXACT,
            BOUNDED
        }

        final Geometry geometry;
        final int width;
        final int height;
        final int quality;
        final int previewWidth;
        final int previewHeight;

        private PhotoConfig(
                @NonNull Geometry geometry,
                int width,
                int height,
                int quality,
                int previewWidth,
                int previewHeight) {
            // PRESERVE requires a 0x0 box while EXACT and BOUNDED require a positive one; the
            // preview must be both zero (no crop) or both positive, so withPreviewSize(0, 480)
            // throws.
            boolean invalidDimensions = geometry == Geometry.PRESERVE
                    ? width != 0 || height != 0
                    : width <= 0 || height <= 0;
            boolean invalidPreview = (previewWidth == 0) != (previewHeight == 0)
                    || previewWidth < 0
                    || previewHeight < 0;
            if (invalidDimensions || invalidPreview
                    || quality < 0 || quality > 100) {
                throw new IllegalArgumentException(
                        "Photo dimensions must be positive and quality must be between 0 and 100");
            }
            this.geometry = geometry;
            this.width = width;
            this.height = height;
            this.quality = quality;
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
        }

        /**
         * Returns a copy with the preview size replaced, leaving a shared config such as
         * defaults() unchanged.
         */
        @NonNull
        public PhotoConfig withPreviewSize(int previewWidth, int previewHeight) {
            return new PhotoConfig(geometry, width, height, quality,
                    previewWidth, previewHeight);
        }

        @NonNull
        public static PhotoConfig defaults() {
            return preserve(DEFAULT_JPEG_QUALITY);
        }

        @NonNull
        public static PhotoConfig preserve(int quality) {
            return new PhotoConfig(Geometry.PRESERVE,
                    0, 0, quality, 0, 0);
        }

        @NonNull
        public static PhotoConfig exact(int width, int height, int quality) {
            return new PhotoConfig(Geometry.EXACT,
                    width, height, quality, 0, 0);
        }

        @NonNull
        public static PhotoConfig bounded(int width, int height, int quality) {
            return new PhotoConfig(Geometry.BOUNDED,
                    width, height, quality, 0, 0);
        }
    }

    /**
     * A decoded image owned by the caller; crop and scale must return a distinct new frame, and
     * the caller then closes the old one.
     */
    public interface ImageFrame extends AutoCloseable {

        int width();

        int height();

        @NonNull
        ImageFrame crop(int left, int top, int width, int height) throws IOException;

        @NonNull
        ImageFrame scale(int width, int height) throws IOException;

        void encodeJpeg(int quality, @NonNull File destination) throws IOException;

        @Override
        void close();
    }

    /**
     * Lets process run on any ImageFrame source; the four-argument overload uses
     * AndroidImageFrame.decode.
     */
    public interface ImageDecoder {

        @NonNull
        ImageFrame decode(@NonNull File sourceJpeg) throws IOException;
    }

    @NonNull
    public static File process(@NonNull File sourceJpeg,
            @NonNull File destinationJpeg,
            @NonNull File temporaryJpeg,
            @NonNull PhotoConfig config) throws IOException {
        // The config also goes to the decoder, so AndroidImageFrame picks its sample size from the
        // same crop and output sizes the pipeline later uses.
        return process(sourceJpeg, destinationJpeg, temporaryJpeg, config,
                source -> AndroidImageFrame.decode(source, config));
    }

    @NonNull
    public static File process(@NonNull File sourceJpeg,
            @NonNull File destinationJpeg,
            @NonNull File temporaryJpeg,
            @NonNull PhotoConfig config,
            @NonNull ImageDecoder decoder) throws IOException {
        // Holds the single open frame; the replaceWith methods return a new frame only after
        // closing the old one, so the catch block closes exactly what is still live.
        ImageFrame frame = null;
        try {
            throwIfInterrupted();
            frame = decoder.decode(sourceJpeg);
            throwIfInterrupted();
            requireValidDimensions(frame.width(), frame.height());
            Dimensions sourceCrop = cropDimensions(frame.width(), frame.height(), config);
            throwIfInterrupted();
            frame = replaceWithCroppedFrame(frame, sourceCrop);
            throwIfInterrupted();
            Dimensions output = outputDimensions(frame.width(), frame.height(), config);
            throwIfInterrupted();
            frame = replaceWithScaledFrame(frame, output);
            throwIfInterrupted();
            encode(frame, config.quality, temporaryJpeg);
            throwIfInterrupted();
            commitWorkingFile(temporaryJpeg, destinationJpeg);
            throwIfInterrupted();
            // Re-checked after the move so a missing or empty destination counts as a failure
            // instead of being returned.
            if (!destinationJpeg.isFile() || destinationJpeg.length() <= 0L) {
                throw new IOException("Processed camera JPEG is unavailable");
            }
        } catch (Throwable throwable) {
            closeQuietly(frame);
            deleteExact(sourceJpeg);
            deleteExact(temporaryJpeg);
            deleteExact(destinationJpeg);
            throw throwable;
        }
        closeQuietly(frame);
        // The source is consumed on success as well as on failure.
        deleteExact(sourceJpeg);
        deleteExact(temporaryJpeg);
        return destinationJpeg;
    }

    @NonNull
    public static File process(@NonNull File sourceJpeg,
            @NonNull File destinationJpeg,
            @NonNull File temporaryJpeg) throws IOException {
        return process(sourceJpeg, destinationJpeg, temporaryJpeg,
                PhotoConfig.defaults());
    }

    /**
     * Largest centered region with the preview's aspect ratio; without a preview the full image is
     * kept. Example: 4000x3000 with preview 1080x1920 has aspect 1.33 above 0.5625, so the width
     * becomes round(3000 × 0.5625) = 1688, giving 1688x3000.
     */
    @NonNull
    public static Dimensions cropDimensions(int width, int height,
            @NonNull PhotoConfig config) {
        requireValidDimensions(width, height);
        if (config.previewWidth == 0 || config.previewHeight == 0) {
            return new Dimensions(width, height);
        }
        double sourceAspect = (double) width / (double) height;
        double previewAspect = (double) config.previewWidth / (double) config.previewHeight;
        if (sourceAspect > previewAspect) {
            int croppedWidth = (int) Math.round((double) height * previewAspect);
            // Clamped to the source size against rounding, and to at least one pixel.
            return new Dimensions(Math.max(1, Math.min(width, croppedWidth)), height);
        }
        int croppedHeight = (int) Math.round((double) width / previewAspect);
        return new Dimensions(width, Math.max(1, Math.min(height, croppedHeight)));
    }

    /**
     * Moves the temporary file to the destination, copying in 16 KiB chunks when renameTo fails;
     * the temporary file is left for process to delete.
     */
    private static void commitWorkingFile(
            @NonNull File temporaryJpeg,
            @NonNull File destinationJpeg) throws IOException {
        throwIfInterrupted();
        // An existing destination is removed first because renameTo may refuse to overwrite it.
        if (destinationJpeg.exists() && !destinationJpeg.delete()) {
            throw new IOException("Cannot replace bounded camera JPEG");
        }
        if (temporaryJpeg.renameTo(destinationJpeg)) {
            throwIfInterrupted();
            return;
        }
        try (InputStream input = new BufferedInputStream(new FileInputStream(temporaryJpeg));
                OutputStream output = new BufferedOutputStream(new FileOutputStream(destinationJpeg))) {
            byte[] buffer = new byte[16 * 1024];
            while (true) {
                throwIfInterrupted();
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
                throwIfInterrupted();
            }
        }
    }

    /**
     * Final pixel size for a crop of width by height. BOUNDED with a preview first fits the
     * preview aspect into the config box, then shrinks further only if the crop is smaller;
     * without a preview it fits the crop itself into the box, with the scale capped at 1.
     */
    @NonNull
    public static Dimensions outputDimensions(int width, int height,
            @NonNull PhotoConfig config) {
        requireValidDimensions(width, height);
        if (config.geometry == PhotoConfig.Geometry.PRESERVE) {
            return new Dimensions(width, height);
        }
        if (config.geometry == PhotoConfig.Geometry.EXACT) {
            return new Dimensions(config.width, config.height);
        }
        // Example: box 1080x1080 with preview 1080x1920 gives scaleToPhoto = min(1, 0.5625) =
        // 0.5625 and a reference of 608x1080; a 1688x3000 crop is larger, so scaleFromCrop is 1
        // and the output stays 608x1080.
        if (config.previewWidth > 0 && config.previewHeight > 0) {
            double scaleToPhoto = Math.min(
                    (double) config.width / (double) config.previewWidth,
                    (double) config.height / (double) config.previewHeight);
            Dimensions photoReference =
                    scaledDimensions(config.previewWidth, config.previewHeight, scaleToPhoto);
            double scaleFromCrop = Math.min(
                    1.0D,
                    Math.min(
                            (double) width / (double) photoReference.width,
                            (double) height / (double) photoReference.height));
            return scaledDimensions(photoReference.width, photoReference.height, scaleFromCrop);
        }
        // Example: a 4000x3000 crop in a 1920x1920 box gives scale min(1, 0.48, 0.64) = 0.48,
        // hence 1920x1440.
        double scale = Math.min(1.0D, Math.min(
                (double) config.width / (double) width,
                (double) config.height / (double) height));
        return scaledDimensions(width, height, scale);
    }

    /**
     * Swaps in a centered crop; on success the source is closed, on failure only the new crop is
     * closed and the source stays with the caller.
     */
    @NonNull
    private static ImageFrame replaceWithCroppedFrame(
            @NonNull ImageFrame source,
            @NonNull Dimensions destination) throws IOException {
        throwIfInterrupted();
        // Same size means nothing to crop, and the source is returned still open.
        if (source.width() == destination.width && source.height() == destination.height) {
            return source;
        }
        // Centering offsets; for a width of 4000 cropped to 1688, left is (4000 − 1688) / 2 =
        // 1156.
        int left = Math.max(0, (source.width() - destination.width) / 2);
        int top = Math.max(0, (source.height() - destination.height) / 2);
        ImageFrame crop = source.crop(left, top, destination.width, destination.height);
        try {
            throwIfInterrupted();
            // A frame that returned itself would be closed both as source and as result, so that
            // case is rejected.
            if (crop == source) {
                throw new IOException("Camera image cropper did not return a cropped frame");
            }
            closeQuietly(source);
            return crop;
        } catch (Throwable throwable) {
            if (crop != source) {
                closeQuietly(crop);
            }
            throw throwable;
        }
    }

    /**
     * Same ownership handling as replaceWithCroppedFrame, with a scale step in place of the crop.
     */
    @NonNull
    private static ImageFrame replaceWithScaledFrame(
            @NonNull ImageFrame source,
            @NonNull Dimensions destination) throws IOException {
        throwIfInterrupted();
        if (source.width() == destination.width && source.height() == destination.height) {
            return source;
        }
        ImageFrame scaled = source.scale(destination.width, destination.height);
        try {
            throwIfInterrupted();
            if (scaled == source) {
                throw new IOException("Camera image scaler did not return a bounded frame");
            }
            closeQuietly(source);
            return scaled;
        } catch (Throwable throwable) {
            if (scaled != source) {
                closeQuietly(scaled);
            }
            throw throwable;
        }
    }

    /**
     * Rounds each side to the nearest pixel and keeps it at least 1, so very small scales do not
     * yield a zero size.
     */
    @NonNull
    private static Dimensions scaledDimensions(
            int width,
            int height,
            double scale) {
        return new Dimensions(
                Math.max(1, (int) Math.round((double) width * scale)),
                Math.max(1, (int) Math.round((double) height * scale)));
    }

    private static void requireValidDimensions(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Camera image dimensions must be positive");
        }
    }

    /**
     * isInterrupted leaves the flag set, so callers further up the stack still see the interrupt.
     */
    private static void throwIfInterrupted() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Camera image processing was interrupted");
        }
    }

    /**
     * Orientations 5 to 8 turn the image a quarter, swapping width and height.
     */
    private static boolean requiresQuarterTurn(int orientation) {
        return orientation == EXIF_TRANSPOSE
                || orientation == EXIF_ROTATE_90
                || orientation == EXIF_TRANSVERSE
                || orientation == EXIF_ROTATE_270;
    }

    /**
     * True for orientations that contain a mirror: flip horizontal, flip vertical, transpose and
     * transverse.
     */
    public static boolean isMirroredOrientation(int orientation) {
        return orientation == EXIF_FLIP_HORIZONTAL
                || orientation == EXIF_FLIP_VERTICAL
                || orientation == EXIF_TRANSPOSE
                || orientation == EXIF_TRANSVERSE;
    }

    @NonNull
    public static Dimensions orientedDimensions(int width, int height, int orientation) {
        requireValidDimensions(width, height);
        return requiresQuarterTurn(orientation)
                ? new Dimensions(height, width)
                : new Dimensions(width, height);
    }

    /**
     * The old file is removed first so the size check afterwards reflects this encode and not a
     * leftover file.
     */
    private static void encode(@NonNull ImageFrame frame, int quality,
            @NonNull File destination) throws IOException {
        throwIfInterrupted();
        deleteExact(destination);
        frame.encodeJpeg(quality, destination);
        throwIfInterrupted();
        if (!destination.isFile() || destination.length() <= 0L) {
            throw new IOException("Cannot encode bounded camera JPEG");
        }
    }

    /**
     * Swallows runtime exceptions from close so the file cleanup that follows still runs.
     */
    private static void closeQuietly(@Nullable ImageFrame frame) {
        if (frame == null) {
            return;
        }
        try {
            frame.close();
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Deletes only regular files; a directory at the path is left alone, and a failed delete is
     * ignored.
     */
    private static void deleteExact(@NonNull File file) {
        if (file.isFile()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Width and height pair compared by value; it checks no range itself, callers validate through
     * requireValidDimensions.
     */
    public static final class Dimensions {
        final int width;
        final int height;

        public Dimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Dimensions)) {
                return false;
            }
            Dimensions that = (Dimensions) other;
            return width == that.width && height == that.height;
        }

        @Override
        public int hashCode() {
            return width * 31 + height;
        }

        @Override
        public String toString() {
            return width + "x" + height;
        }
    }

    /**
     * ImageFrame backed by a Bitmap; close recycles it and sets the field to null, so close can be
     * called more than once.
     */
    public static final class AndroidImageFrame implements ImageFrame {

        @Nullable
        private Bitmap bitmap;

        private AndroidImageFrame(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Reads the EXIF orientation, then the raw size without decoding pixels, then computes
         * crop and output sizes in upright coordinates so a power-of-two sample size can shrink
         * the decode. The decoded bitmap is rotated or mirrored upright and its size is checked
         * against the expected swap.
         */
        @NonNull
        public static AndroidImageFrame decode(@NonNull File source,
                @NonNull PhotoConfig config) throws IOException {
            ExifInterface exif = new ExifInterface(source.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
            // A bounds-only decode reports a non-positive size when the file is not a readable
            // image.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("Cannot read captured JPEG dimensions");
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            Dimensions orientedBounds =
                    orientedDimensions(bounds.outWidth, bounds.outHeight, orientation);
            Dimensions cropBounds = cropDimensions(orientedBounds.width,
                    orientedBounds.height, config);
            Dimensions outputBounds = outputDimensions(cropBounds.width,
                    cropBounds.height, config);
            // Example: upright 4000x3000 with output 1920x1440 yields sample size 2, decoding
            // roughly 2000x1500.
            options.inSampleSize = decodeSampleSize(orientedBounds.width, orientedBounds.height,
                    outputBounds.width, outputBounds.height);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap decoded = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (decoded == null) {
                throw new IOException("Cannot decode captured JPEG");
            }
            Bitmap oriented = null;
            try {
                // Taken from the decoded size, since sampling makes it smaller than the bounds.
                Dimensions expectedOrientedDimensions =
                        orientedDimensions(decoded.getWidth(), decoded.getHeight(), orientation);
                oriented = applyExifOrientation(decoded, orientation);
                if (oriented.getWidth() != expectedOrientedDimensions.width
                        || oriented.getHeight() != expectedOrientedDimensions.height) {
                    throw new IOException("Captured JPEG orientation is inconsistent");
                }
                return new AndroidImageFrame(oriented);
            } catch (IOException error) {
                if (oriented != null && oriented != decoded) {
                    oriented.recycle();
                }
                throw error;
            } catch (RuntimeException error) {
                if (oriented != null && oriented != decoded) {
                    oriented.recycle();
                }
                throw new IOException("Cannot orient captured JPEG", error);
            } finally {
                if (oriented != decoded) {
                    decoded.recycle();
                }
            }
        }

        /**
         * Builds a matrix for EXIF orientations 2 to 8 and draws a filtered copy; orientation 1 or
         * an unknown value returns the source bitmap itself.
         */
        @NonNull
        private static Bitmap applyExifOrientation(
                @NonNull Bitmap source,
                int orientation) {
            Matrix matrix = new Matrix();
            switch (orientation) {
                case EXIF_FLIP_HORIZONTAL:
                    matrix.setScale(-1f, 1f);
                    break;
                case EXIF_ROTATE_180:
                    matrix.setRotate(180f);
                    break;
                case EXIF_FLIP_VERTICAL:
                    matrix.setRotate(180f);
                    matrix.postScale(-1f, 1f);
                    break;
                case EXIF_TRANSPOSE:
                    matrix.setRotate(90f);
                    matrix.postScale(-1f, 1f);
                    break;
                case EXIF_ROTATE_90:
                    matrix.setRotate(90f);
                    break;
                case EXIF_TRANSVERSE:
                    matrix.setRotate(-90f);
                    matrix.postScale(-1f, 1f);
                    break;
                case EXIF_ROTATE_270:
                    matrix.setRotate(-90f);
                    break;
                case EXIF_NORMAL:
                default:
                    return source;
            }
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                    source.getHeight(), matrix, true);
        }

        /**
         * Doubles the sample size while halving both sides still covers the target, so the decode
         * stays at least the output size and scaling only shrinks it. Example: 4000x3000 toward
         * 1920x1440 stops at 2, because 4000 / 4 = 1000 is below 1920.
         */
        private static int decodeSampleSize(int sourceWidth, int sourceHeight,
                int targetWidth, int targetHeight) {
            int sampleSize = 1;
            while (sourceWidth / (sampleSize * 2) >= targetWidth
                    && sourceHeight / (sampleSize * 2) >= targetHeight) {
                sampleSize *= 2;
            }
            return sampleSize;
        }

        @Override
        public int width() {
            return bitmap.getWidth();
        }

        @Override
        public int height() {
            return bitmap.getHeight();
        }

        @NonNull
        @Override
        public ImageFrame crop(int left, int top, int width, int height)
                throws IOException {
            try {
                // Bitmap.createBitmap can return the same instance for a whole-bitmap region; two
                // frames sharing one bitmap would both recycle it, so that result is refused.
                Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
                if (cropped == bitmap) {
                    throw new IOException("Camera image was not cropped");
                }
                return new AndroidImageFrame(cropped);
            } catch (RuntimeException error) {
                // Runtime failures, such as a region outside the bitmap, are reported as
                // IOException to match the interface.
                throw new IOException("Cannot crop captured JPEG", error);
            }
        }

        @NonNull
        @Override
        public ImageFrame scale(int width, int height) throws IOException {
            try {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                if (scaled == bitmap) {
                    throw new IOException("Camera image was not scaled");
                }
                return new AndroidImageFrame(scaled);
            } catch (RuntimeException error) {
                throw new IOException("Cannot scale captured JPEG", error);
            }
        }

        @Override
        public void encodeJpeg(int quality, @NonNull File destination)
                throws IOException {
            try (OutputStream stream = new BufferedOutputStream(
                    new FileOutputStream(destination, false))) {
                // compress returns false when encoding fails; throwing inside the try still closes
                // the stream.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                    throw new IOException("Cannot compress captured JPEG");
                }
            }
        }

        @Override
        public void close() {
            Bitmap current = bitmap;
            if (current != null && !current.isRecycled()) {
                current.recycle();
            }
            bitmap = null;
        }
    }
}
