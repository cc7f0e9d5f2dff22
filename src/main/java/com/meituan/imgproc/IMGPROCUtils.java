/*
 * Declares native image routines that the JVM binds to a library loaded in the static initializer.
 * It converts pixel formats between BGR, RGB, RGBA, gray, NV12 and NV21, and it pads, rotates,
 * resizes and affine-warps images. It also post-processes detection output into boxes, builds
 * anchors, runs single-class NMS, matches templates and normalizes pixels into floats. Every
 * routine is an instance method, so callers need an instance. Each takes raw pixel or float
 * buffers with their dimensions as plain arguments and returns its output as an array. The class
 * keeps no Java state.
 */
package com.meituan.imgproc;

public class IMGPROCUtils {


        static {
            // Any Throwable, UnsatisfiedLinkError included, is swallowed, so loading the class
            // never fails here; if no library supplies a method, calling it throws
            // UnsatisfiedLinkError.
            try {
                System.loadLibrary("");
            } catch (Throwable e) {
            }
        }


        /**
         * Each format conversion takes one buffer plus its row and column counts, and the source
         * and target formats are fixed by the method.
         */
        public native byte[] BGRToGray(byte[] src,int rows,int cols);

         /**
          * NV12 and NV21 are YUV 4:2:0 semi-planar formats: a full-size luma plane followed by
          * interleaved chroma at a quarter of the pixel count, so a w×h frame takes w*h*3/2 bytes
          * rather than w*h*channels.
          */
         public native byte[] RGBAToNV12(byte[] src,int rows,int cols);

    public native byte[] NV21ToRGB(byte[] src,int rows,int cols);

         public native byte[] BGRToRGB(byte[] src,int rows,int cols);

         public native byte[] BGRToRGBA(byte[] src,int rows,int cols);

         public native byte[] RGBAToBGR(byte[] src,int rows,int cols);

         public native byte[] RGBAToGray(byte[] src,int rows,int cols);

         public native byte[] BGRToNV12(byte[] src,int rows,int cols);

         public native byte[] NV12ToBGR(byte[] src,int rows,int cols);

         public native byte[] NV21ToBGR(byte[] src,int rows,int cols);

         public native byte[] RGBToRGBA(byte[] src,int rows,int cols);

         public native byte[] RGBToGray(byte[] src,int rows,int cols);

         public native byte[] RGBToNV12(byte[] src,int rows,int cols);

         public native byte[] NV12ToRGB(byte[] src,int rows,int cols);

         public native byte[] RGBToNV21(byte[] src,int rows,int cols);

         public native byte[] RGBToBGR(byte[] src,int rows,int cols);

         public native byte[] BGRToNV21(byte[] src,int rows,int cols);

         public native byte[] BGRToNV21NCNN(byte[] src,int rows,int cols);

         public native byte[] RGBAToRGB(byte[] src,int rows,int cols);

         public native byte[] RGBAToNV21(byte[] src,int rows,int cols);

         /**
          * Pads by separate top, bottom, left and right widths; borderType picks the fill mode and
          * border is the single byte value used.
          */
         public native byte[] copyMakeBorder(byte[] rsgb ,int rows,int cols,int top,int bottom,int left,int right,int borderType,byte border);

         /**
          * Describes its input by pixel and row stride and takes a copy origin and size, unlike
          * the rotate variants below, which take a direction code.
          */
         public native byte[] rotate(byte[] src, int pixelStride, int rowStride, int width, int height, int type, int copy_from_x0, int copy_from_y0, int size);

        public native byte[] rotateBGR(byte[] src, int srcWidth, int srcHeight, int srcPadChannels, int dstPadChannels, int direct);

        public native byte[] rotateGray(byte[] src, int srcWidth, int srcHeight, int srcPacChannels, int dstWidthChannels, int direct);

        public native byte[] rotateRGB(byte[] src, int srcWidth, int srcHeight, int pixelstride, int pixelstride2, int direct);

        public native byte[] rotateRGBA(byte[] src, int srcWidth, int srcHeight, int srcPacChannels, int pixelstride, int direct);

        /**
         * Describes source and destination each by matrix type, rows, cols, width, height, pad
         * channels and data type; method and poolType select the scaling.
         */
        public native byte[] resize(byte[] src, int srcMatType, int srcRows, int srcCols,
                                    int srcWidth, int srcHeight, int srcPadCHs, int srcDataType,
                                    int dstMatType, int dstRows, int dstCols,
                                    int dstWidth, int dstHeight, int dstPadCHs, int dstDataType,
                                    int method ,
                                    int poolType);

        public native byte[] resizeGray(byte[] src, int srcWidth, int srcHeight, int srcChannels, int srcPadCHs, int srcColor, int srcColorPos, int srcDataType,
                                        int dstWidth, int dstHeight, int dstChannels, int dstPadCHs, int dstColor, int dstColorPos, int dstDataType,
                                        int method);
        public native byte[]  resizeBGR(byte[] src, int srcWidth, int srcHeight, int srcChannels, int srcPadCHs, int srcColor, int srcColorPos, int srcDataType,
                                        int dstWidth, int dstHeight, int dstChannels, int dstPadCHs, int dstColor, int dstColorPos, int dstDataType, int method);


        public native byte[] resizeRGB(byte[] src, int srcWidth, int srcHeight, int srcChannels, int srcPadCHs, int srcColor, int srcColorPos, int srcDataType,
                                        int dstWidth, int dstHeight, int dstChannels, int dstPadCHs, int dstColor, int dstColorPos, int dstDataType, int method);

        public native byte[] resizeRGBA(byte[] src, int srcWidth, int srcHeight, int srcChannels, int srcPadCHs, int srcColor, int srcColorPos, int srcDataType,
                                       int dstWidth, int dstHeight, int dstChannels, int dstPadCHs, int dstColor, int dstColorPos, int dstDataType, int method);
        public native byte[] resizeNV21(byte[] src, int srcWidth, int srcHeight, int srcChannels, int srcPadCHs, int srcColor, int srcColorPos, int srcDataType,
                                       int dstWidth, int dstHeight, int dstChannels, int dstPadCHs, int dstColor, int dstColorPos, int dstDataType, int method);
        public native byte[] resizeNV12(byte[] src, int srcWidth, int srcHeight, int srcChannels, int srcPadCHs, int srcColor, int srcColorPos, int srcDataType,
                                       int dstWidth, int dstHeight, int dstChannels, int dstPadCHs, int dstColor, int dstColorPos, int dstDataType, int method);




        /**
         * Takes a caller-supplied output array as well as returning an array, along with channel,
         * padding, image type, format and data type for each side.
         */
        public native byte[] resizeArea(byte[] img, int src_width, int src_height, byte[] outImg, int out_width, int out_height,
                                        int src_num_channel, int src_pad_num, int src_img_type, int src_img_format, int src_data_type,
                                        int dst_num_channel, int dst_pad_num, int dst_img_type, int dst_img_format,
                                        int dst_data_type, int resize_method, int pool_type);

        /**
         * Both return float arrays, which match the float[] warpMat type that wrapAffine accepts.
         */
        public native float[] getRotationMatrix(float center_x,float center_y, float degrees, float scale);
        public native float[] getAffineMatrix(float[] srcPoints, float[] dstPoints, int length);
        /**
         * Warps src into a dstWidth×dstHeight image using warpMat, with interpolation method,
         * border type, border value and an extend flag.
         */
        public native byte[] wrapAffine(byte[] src, int srcWidth, int srcHeight, int srcPadChannels,
                                        int dstWidth,int dstHeight, float[] warpMat,
                                        int method, int borderType, int borderVal, int hasExtend);

        /**
         * Combines location, confidence, prior-box and variance arrays, sized by loc_size, into
         * boxes; scores under score_threshold are dropped, and the flag says whether variance is
         * already encoded in the targets.
         */
        public native float[] detectionOutputToBBox(float[] locData, float[] confData, float[] priorBoxData,
                                                    float[] varianceData, int[] loc_size, float score_threshold, boolean variance_encode_in_target);

        /**
         * Builds grid anchors for an image width and height from the anchor configs and strides.
         */
        public native float[] geneGridAnchors(int[] imageWH, int type, float[] anchor_configs, float[] strides,int num, int size);

        /**
         * Suppression uses both a score threshold and an IoU threshold over records of obj_dim
         * floats each.
         */
        public native float[] singleClassDetectionNMS(float[]cnn_result, float[]yolo_result, int obj_dim, float score_threhod, float iou_threshold);

        // Match single image
        public native int[] matchImageGray(byte[]inSrc, int inSrc_w, int inSrc_h, byte []inTemp, int inTemp_w, int inTemp_h,int generator, float psnrthreshold, int jpegQuanlty, float scale_upper,float scale_lower,float scale_delt,int rangeMode);

        /**
         * Turns a byte image into floats using per-channel mean and norm arrays; format and color
         * describe the source layout.
         */
        public native float[] subMeanMulScale(byte[] src, int width, int height, int format, float[] meanVals, float[] normVals, int color);


}
