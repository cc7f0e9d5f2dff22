/*
 * Shows an image with optional rounded corners, a circular crop and a border, and reports load
 * outcomes to the enclosing Recce component as onLoad (id 1000) and onError (id 1001) events.
 * Setters record source, size, blur and style values and mark the view DIRTY. A later
 * maybeUpdateView call does the actual load, choosing in turn a URI, a drawable resource or raw
 * bytes, and then marks the view CLEAN. Network and resource loads go through Picasso with a
 * PicassoTarget callback, which stores the decoded bitmap in mBitmap and fires the events. onDraw
 * paints mBitmap through a BitmapShader clipped to a round rectangle or circle, then strokes the
 * border on top.
 */
package com.meituan.android.recce.views.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.PlayerUtils;
import com.bumptech.glide.o;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.utils.StatisticsUtils;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.utils.CommonUtils;
import com.meituan.android.recce.utils.RecceViewUtils;
import com.meituan.android.recce.utils.StackTraceUtils;
import com.meituan.android.recce.views.base.viewmanager.ICommonViewStyle;
import com.meituan.android.recce.views.base.viewmanager.RecceCommonStyleSetter;
import com.meituan.android.recce.views.image.blur.BlurTransformation;
import com.meituan.android.recce.views.view.RecceViewBackgroundDrawable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Mixes the common Recce style setter into the round image base view; style calls are routed to
 * mCommonStyle through getCommonStyleDelegate.
 */
public class RecceRoundImageView extends BaseRecceRoundImageView implements RecceCommonStyleSetter {
    private static final String TAG = "RecceRoundImageView";
    /**
     * Window in milliseconds used by onLayout: a size change arriving sooner than this after the
     * previous one sets the transformed-source failure flag.
     */
    private static final int FREQUENT_SIZE_CHANGE_INTERVAL = 1000;

    private static final int DEFAULT_BORDER_WIDTH = 0;

    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    /**
     * Shape modes kept in mType: NORMAL delegates drawing to ImageView, CIRCLE and ROUND paint the
     * bitmap through a shader.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_CIRCLE = 1;
    private static final int TYPE_ROUND = 2;

    /**
     * Built in the constructor with this view as its target and returned by
     * getCommonStyleDelegate.
     */
    private final RecceImageViewCommonStyle mCommonStyle;

    private boolean mTransformToWebp;

    /**
     * Load state driving maybeUpdateView: only DIRTY triggers a load, after which the state
     * becomes CLEAN, and UNDEFINE is the start value before any setter has asked for a load.
     */
    public enum DirtyState {
        UNDEFINE,
        DIRTY,
        CLEAN
    }

    private DirtyState mDirtyState = DirtyState.UNDEFINE;

    private int mBorderColor = DEFAULT_BORDER_COLOR;
    private int mBorderWidth = DEFAULT_BORDER_WIDTH;
    /**
     * Corner radii in pixels, indexed 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left,
     * which is the clockwise order onDraw feeds to Path.addRoundRect.
     */
    private float[] mRoundedCornerRadius = new float[4];
    private RecceViewBackgroundDrawable.BorderStyle mBorderStyle =
            RecceViewBackgroundDrawable.BorderStyle.SOLID;

    /**
     * Starts as TYPE_NORMAL (0); a radius setter or setRoundAsCircle(true) switches it, and none
     * of the shown setters switch it back.
     */
    private int mType;
    private final Paint mBitmapPaint;
    private final Paint mBorderPaint;
    private final Path mPath;
    /**
     * Bitmap that onDraw uses for the shader in ROUND and CIRCLE modes; it is refreshed by the
     * image setters, the Picasso callback and byte decoding, and set to null by
     * recycleBitmapForOOM.
     */
    private Bitmap mBitmap;
    private Rect mCapInsets;
    private Drawable mPlaceHolder;
    private int mBlurRadius = 0;
    private int mFadeDuration;
    private boolean mSkipMemoryCache;
    private boolean mShrinkGif;
    private boolean mEnableShrink;
    private float mShrinkRatio;
    private HashMap<String, String> mHeaders;
    /**
     * Event switches: each dispatch helper returns at once when its flag is false, so nothing is
     * sent unless the bridge enabled it.
     */
    public boolean shouldNotifyOnLoad = false;
    public boolean shouldNotifyOnLoadStart = false;
    public boolean shouldNotifyOnError = false;

    // 被转换过的图片 URI, 比如 resize 过的图片
    private Uri mTransformedSource;
    /**
     * Layout width and height passed in by setWidth and setHeight; onLoad uses them as the cache
     * key together with the source URI when a transformed URI is present.
     */
    private float mWidth;
    private float mHeight;

    // 上次转换后的图片加载失败标志位
    private boolean mFailedToLoadTransformedSource = false;

    // 用于记录状态，上一次转换后的宽、高
    private int mLastWidth = -1;
    /**
     * Last laid-out size; -1 guarantees that the first onLayout never matches it and always
     * records the size.
     */
    private int mLastHeight = -1;

    // 上次改变图片大小的时间, 用于记录避免频繁改变
    private long mLastChangeSizeTIme = -1;
    private String mMethod;

    /**
     * Holds the requested URI, resource id, raw bytes, placeholder and error resources, and the
     * requested pixel size that Picasso loads use.
     */
    private final RecceImageSource mImageSource;
    // 是否已经初始化 set source 方法
    private boolean isSourceInit;

    public RecceImageSource getImageSource() {
        return mImageSource;
    }

    public Uri getTransformedSource() {
        return mTransformedSource;
    }

    public boolean isFailedToLoadTransformedSource() {
        return mFailedToLoadTransformedSource;
    }

    /**
     * Sets up the default scale type, anti-aliased paints and a reusable path; the border paint is
     * a rounded-join stroke so corners of the outline are not mitered.
     */
    public RecceRoundImageView(Context context) {
        super(context);
        setScaleType(ImageResizeMode.defaultValue());
        mImageSource = new RecceImageSource(context);
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mPath = new Path();
        isSourceInit = false;
        mCommonStyle = new RecceImageViewCommonStyle(this);
    }

    @Override
    public ICommonViewStyle getCommonStyleDelegate() {
        return mCommonStyle;
    }
    private void setDirtyState(DirtyState dirtyState) {
        mDirtyState = dirtyState;
    }

    /**
     * Returns null instead of throwing when the string cannot be parsed.
     */
    private Uri computeUri(String source) {
        try {
            return Uri.parse(source);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the reason text as the onError payload, only when onError notification is on.
     */
    private void dispatchErrorEvent(String errorReason) {
        if (!shouldNotifyOnError) {
            return;
        }
        dispatchEvent(1001, errorReason);
    }

    /**
     * Payload is JSON with width and height as floats from the drawable's intrinsic size, for
     * example {"width":120.0,"height":80.0}, and 0.0 for both when the drawable is null.
     */
    private void dispatchLoadEvent(Drawable drawable) {
        if (!shouldNotifyOnLoad) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();

        data.put("width", drawable != null ? (float) drawable.getIntrinsicWidth() : 0.0f);
        data.put("height", drawable != null ? (float) drawable.getIntrinsicHeight() : 0.0f);
        dispatchEvent(1000, new Gson().toJson(data));
    }

    /**
     * Maps 1000 to the "onLoad" event name and every other id to "onError"; when no Recce
     * component is found up the view tree, the event is silently dropped.
     */
    private void dispatchEvent(int eventId, String params) {
        RecceComponentApi s = RecceViewUtils.findRecceComponent(this);
        if (s != null) {
            s.sendEvent(getId(), eventId, eventId == 1000 ? "onLoad" : "onError", params);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    /** 图像加载回调 */
    public class PicassoTarget implements Target {

        /**
         * The target keeps its own view and source references so callbacks act on the view and
         * source that issued the request.
         */
        private final RecceRoundImageView imageView;
        private final RecceImageSource imageSource;
        private final boolean isGif;

        /**
         * isGif is false when the source or its URI is null, which keeps the check null-safe.
         */
        public PicassoTarget(RecceRoundImageView imageView, RecceImageSource imageSource) {
            this.imageView = imageView;
            this.imageSource = imageSource;
            if (imageSource != null && imageSource.getSourceUri() != null) {
                this.isGif = CommonUtils.isGifUri(imageSource.getSourceUri());
            } else {
                this.isGif = false;
            }
        }

        /**
         * This method is called right before the request is submitted.
         */
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // Set a placeholder drawable.
            if (placeHolderDrawable != null) {
                // A null placeholder leaves whatever drawable is already shown.
                imageView.setImageDrawable(placeHolderDrawable);
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Wraps the bitmap in a BitmapDrawable for the ImageView and also stores it in
            // mBitmap, so both the NORMAL and the shader-based draw paths see the new image before
            // onLoad fires the event.
            Bitmap b = bitmap;

            Drawable drawable = new BitmapDrawable(imageView.getResources(), b);
            imageView.setImageDrawable(drawable);
            imageView.mBitmap = b;
            onLoad(drawable);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
          // When a transformed URI was in use, the failure is recorded, the transformed URI is
          // dropped and the view is marked DIRTY and reloaded from the original source, so no
          // error event is sent for this attempt.
          if (imageView != null && imageView.mTransformedSource != null) {
            imageView.mFailedToLoadTransformedSource = true;
            imageView.mTransformedSource = null;
            imageView.setDirtyState(DirtyState.DIRTY);
            imageView.maybeUpdateView();
          } else {
            // Reports the failure first and then shows the error drawable if Picasso supplied one.
            onLoadError(new Exception("图片加载失败"));

            if (errorDrawable != null) {
              imageView.setImageDrawable(errorDrawable);
            }
          }
        }

        /**
         * Builds a multi-line diagnostic with the original source, whether it is a resource, the
         * resource id and whether the parsed path exists on disk, then the exception stack trace.
         * With a null imageSource nothing is built or sent.
         */
        private void onLoadError(Exception e) {
            StringBuffer errorMessageBuffer = new StringBuffer("\r\n源URI: ");
            if (imageSource != null) {
                String originalSource = imageSource.getOriginalSource();
                errorMessageBuffer.append(originalSource);
                errorMessageBuffer.append("\r\n是否资源: ");
                errorMessageBuffer.append(imageSource.isResource());
                if (imageSource.isResource()) {
                    errorMessageBuffer.append("\r\n资源ID: ");
                    errorMessageBuffer.append(imageSource.getResourceId());

                    // Any failure while probing the file is appended to the message instead of
                    // being thrown, so error reporting itself cannot crash.
                    try {
                        Uri uri = Uri.parse(originalSource);
                        File file = new File(uri.getPath());
                        errorMessageBuffer.append("\r\n文件存在(");
                        errorMessageBuffer.append(file.getAbsolutePath());
                        errorMessageBuffer.append("):");
                        errorMessageBuffer.append(file.exists());
                    } catch (Throwable throwable) {
                        errorMessageBuffer.append("\r\n异常:");
                        errorMessageBuffer.append(android.util.Log.getStackTraceString(throwable));
                    }
                }

                // 发送错误事件
                errorMessageBuffer.append("\r\n").append(android.util.Log.getStackTraceString(e));
                String errorMessage = errorMessageBuffer.toString();
                dispatchEventOnError(null, originalSource, errorMessage);
                reportFileNotFound(e, imageSource);
            }
        }

        /**
         * Records the successful source in TransformedImageUriCacheManager before firing onLoad;
         * with a transformed URI the entry also carries the layout width and height.
         */
        private void onLoad(Drawable drawable) {
            // Caching image uri
            if (imageView != null && imageView.getImageSource() != null) {
                if (imageView.mTransformedSource != null) {
                    TransformedImageUriCacheManager
                            .getInstance()
                            .cache(
                                    imageView.getImageSource().getSourceUri(),
                                    imageView.mWidth,
                                    imageView.mHeight,
                                    imageView.mTransformedSource);
                } else {
                    TransformedImageUriCacheManager
                            .getInstance()
                            .cache(imageView.getImageSource().getSourceUri());
                }
            }

            // 发送 load 事件
            dispatchEventOnLoad(drawable);
        }

        /**
         * The placeholder and source arguments are not used; only the prepared message is sent,
         * and only when onError notification is on.
         */
        private void dispatchEventOnError(Drawable placeholder, String source, String errorMessage) {
            if (!shouldNotifyOnError) {
                return;
            }
            dispatchEvent(1001, errorMessage);
        }

        private void dispatchEventOnLoad(Drawable drawable) {
            if (!shouldNotifyOnLoad) {
                return;
            }
            HashMap<String, Object> data = new HashMap<>();

            data.put("width", drawable != null ? (float) drawable.getIntrinsicWidth() : 0.0f);
            data.put("height", drawable != null ? (float) drawable.getIntrinsicHeight() : 0.0f);
            dispatchEvent(1000, new Gson().toJson(data));
        }

        /**
         * Same mapping as the outer dispatchEvent, 1000 to onLoad and others to onError, but
         * resolved from the target's own view reference, with a null view skipped.
         */
        private void dispatchEvent(int eventId, String params) {
            if (imageView != null) {
                RecceComponentApi s = RecceViewUtils.findRecceComponent(imageView);
                if (s != null) {
                    s.sendEvent(imageView.getId(), eventId, eventId == 1000 ? "onLoad" : "onError", params);
                }
            }
        }
    }

    /**
     * Reads "uri", "width" and "height" from the bridge map. Without a "uri" entry nothing changes
     * except isSourceInit, and only an actual change of URI or size marks the view DIRTY.
     */
    @Override
    public void setSource(Map<String, String> source) {
    if (source != null) {
      String sourceUrl = null;
      if (source != null && source.containsKey("uri")) {
        sourceUrl = source.get("uri");
      }
      // Once any source map arrives, an empty source later counts as an error in maybeUpdateView
      // instead of being ignored.
      if (!isSourceInit) {
        isSourceInit = true;
      }
      // 防崩溃逻辑
      if (sourceUrl != null) {
        boolean sourceChanged;
        // Same URI string as the current source keeps the loaded state; a new URI resets
        // mImageSource before storing it, so old resource, bytes and size values do not carry
        // over.
        if (mImageSource.getSourceUri() != null
            && TextUtils.equals(sourceUrl, mImageSource.getSourceUri().toString())) {
          sourceChanged = false;
        } else {
          mImageSource.reset();
          mImageSource.setSource(sourceUrl);
          sourceChanged = true;
        }
        // An empty width string counts as 0; a non-numeric string makes Double.parseDouble throw
        // NumberFormatException out of this method. Example: "100" against a stored 0 stores 100.0
        // and marks the source changed.
        double width = 0;
        if (source.containsKey("width")) {
          String widthStr = source.get("width");
          width = TextUtils.isEmpty(widthStr) ? 0 : Double.parseDouble(widthStr);
          if (width != mImageSource.getWidth()) {
            mImageSource.setWidth(width);
            sourceChanged = true;
          }
        }
        double height = 0;
        if (source.containsKey("height")) {
          String heightStr = source.get("height");
          height = TextUtils.isEmpty(heightStr) ? 0 : Double.parseDouble(heightStr);
          if (height != mImageSource.getHeight()) {
            mImageSource.setHeight(height);
            sourceChanged = true;
          }
        }
        // A changed source also clears the transformed URI and its failure flag, so the next load
        // starts from the new original.
        if (sourceChanged) {
          setDirtyState(DirtyState.DIRTY);
          mTransformedSource = null;
          mFailedToLoadTransformedSource = false;
        }
      }
    }
  }

  /**
   * Takes effect at the next maybeUpdateView, which passes the error drawable id to the request.
   */
  public void setError(String source) {
    mImageSource.setErrorResource(source);
    setDirtyState(DirtyState.DIRTY);
  }

  public void setLoadingIndicatorSource(@Nullable String resource) {
    mImageSource.setPlaceHolderResource(resource);
    setDirtyState(DirtyState.DIRTY);
  }

  public void setMethod(String method) {
    mMethod = method;
  }

  /**
   * Call after setters; does nothing unless DIRTY. Source priority is URI, then a positive
   * resource id, then raw bytes, and an error is reported only when setSource has been called at
   * least once.
   */
  @Override
  public void maybeUpdateView() {
    // UNDEFINE and CLEAN both skip loading, so repeated calls without new setter changes do not
    // restart a request.
    if (mDirtyState == DirtyState.DIRTY) {
      Uri imageUri = mImageSource.getSourceUri();
      mTransformedSource = null;
      try {
        // Picasso loads are asynchronous, so success or failure arrives later through
        // PicassoTarget, while byte decoding below finishes here.
        if (imageUri != null) {
          // 尝试加载远程URL
          String uriString = imageUri.toString();
          loadWithPicasso(imageUri);
        } else if (mImageSource.isResource() && mImageSource.getResourceId() > 0) {
          // 尝试从本地资源加载
          int resourceId = mImageSource.getResourceId();
          loadResourceWithPicasso(mImageSource.getResourceId());
        } else if (mImageSource.getImageBytes() != null) {
          // 尝试从字节数据加载
          try {
            byte[] bytes = mImageSource.getImageBytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
              setImageBitmap(bitmap);
              mBitmap = bitmap;
            } else {
              notifyErrorIfNeeded("Failed to decode image from byte array");
            }
          } catch (OutOfMemoryError | Exception e) {
            notifyErrorIfNeeded("Error decoding image: " + e.getMessage());
          }
        } else {
          // Before any setSource call an empty source is not an error, which keeps a freshly
          // created view quiet.
          if (isSourceInit) {
            notifyErrorIfNeeded("No valid image source found");
          }
        }
      } catch (OutOfMemoryError e) {
        // Out of memory frees the held bitmaps and drawables before reporting, so the view is left
        // empty rather than half drawn.
        recycleBitmapForOOM(); // 发生OOM时回收资源
        notifyErrorIfNeeded("Out of memory loading image");
      } catch (Exception e) {
        notifyErrorIfNeeded("Error loading image: " + e.getMessage());
      }
      // The state becomes CLEAN even after a failure, so the same settings are not retried until a
      // setter marks the view DIRTY again.
      setDirtyState(DirtyState.CLEAN);
    }
  }

  /**
   * 回收Bitmap资源，防止内存泄漏
   */
  private void recycleBitmapForOOM() {
    // Recycling mBitmap first and clearing the shader keeps onDraw from using the freed bitmap.
    if (mBitmap != null && !mBitmap.isRecycled()) {
      mBitmap.recycle();
      mBitmap = null;
    }
    mBitmapPaint.setShader(null);

    // Bitmaps behind the foreground drawable and the background are recycled, then both are
    // cleared through the super methods.
    recycleDrawable(getDrawable());
    super.setImageDrawable(null);
    recycleDrawable(getBackground());
    super.setBackground(null);
    Picasso.Z(getContext());
    o.a(this);
  }

  /**
   * 回收Drawable资源
   */
  private void recycleDrawable(@Nullable Drawable drawable) {
    // Only BitmapDrawable bitmaps are recycled; other drawable kinds are left as they are.
    if (drawable != null && drawable instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
  }

  /**
   * Same behaviour as dispatchErrorEvent: sends a 1001 event only when onError notification is on.
   */
  private void notifyErrorIfNeeded(String message) {
    if (shouldNotifyOnError) {
      dispatchEvent(1001, message);
    }
  }

  /**
   * Builds one Picasso request for a URI with the placeholder, error drawable, size, memory-cache,
   * fade and blur settings of this view, then submits it with a new PicassoTarget.
   */
  private void loadWithPicasso(Uri imageUri) {
    boolean isGif = CommonUtils.isGifUri(imageUri);
    // GIF URIs return here before any request or placeholder is set.
    if (isGif) {
      return;
    }
    try {
      b0 requestCreator = Picasso.Z(getContext()).G(imageUri);
      // A placeholder resource id is handed to the request; without one, mPlaceHolder is shown
      // directly on the view right away.
      if (mImageSource.getPlaceHolderDrawableId() != 0) {
        requestCreator.X(mImageSource.getPlaceHolderDrawableId());
      } else if (mPlaceHolder != null) {
        setImageDrawable(mPlaceHolder);
      }
      if (mImageSource.getErrorDrawableId() != 0) {
        requestCreator.r(mImageSource.getErrorDrawableId());
      }
      // Size is applied only when both dimensions are non-zero, rounded half up, for example 99.6
      // becomes (int)100.1 = 100.
      if (mImageSource.getWidth() != 0.0f
          && mImageSource.getHeight() != 0.0f) {
        requestCreator.e0(
            (int) (mImageSource.getWidth() + 0.5), (int) (mImageSource.getHeight() + 0.5));
      }
      if (mSkipMemoryCache) {
        requestCreator.i0(true);
      }
      // Fade
      if (mFadeDuration == 0) {
        requestCreator.g();
      }
      // Blur
      if (mBlurRadius > 0) {
        requestCreator.k0(new BlurTransformation(getContext(), mBlurRadius, 1));
      }
      // callback
      RecceRoundImageView.PicassoTarget target = new RecceRoundImageView.PicassoTarget(this, getImageSource());
      // A fresh target per request carries this view and the current image source into the
      // callbacks.
      requestCreator.L(target);
    } catch (Exception e) {
      notifyErrorIfNeeded("加载图片失败: " + e.getMessage());
    }
  }

  /**
   * Same request setup as loadWithPicasso but for a drawable resource id, with no GIF check and no
   * surrounding catch, so exceptions reach the catch blocks in maybeUpdateView.
   */
  private void loadResourceWithPicasso(@DrawableRes int resourceId) {
    b0 requestCreator = Picasso.Z(getContext()).F(resourceId);
    if (mImageSource.getPlaceHolderDrawableId() != 0) {
      requestCreator.X(mImageSource.getPlaceHolderDrawableId());
    } else if (mPlaceHolder != null) {
      setImageDrawable(mPlaceHolder);
    }
    if (mImageSource.getErrorDrawableId() != 0) {
      requestCreator.r(mImageSource.getErrorDrawableId());
    }
    if (mImageSource.getWidth() != 0.0f
        && mImageSource.getHeight() != 0.0f) {
      requestCreator.e0(
          (int) (mImageSource.getWidth() + 0.5), (int) (mImageSource.getHeight() + 0.5));
    }
    if (mSkipMemoryCache) {
      requestCreator.i0(true);
    }
    // Fade
    if (mFadeDuration == 0) {
      requestCreator.g();
    }
    // Blur
    if (mBlurRadius > 0) {
      requestCreator.k0(new BlurTransformation(getContext(), mBlurRadius, 1));
    }
    // callback
    RecceRoundImageView.PicassoTarget target = new RecceRoundImageView.PicassoTarget(this, getImageSource());
    requestCreator.L(target);
  }

  private static void reportFileNotFound(Exception e, RecceImageSource imageSource) {
  }

  private byte[] readAllBytes(InputStream input) throws IOException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();

    byte[] tmp = new byte[8192];
    int n;
    while ((n = input.read(tmp, 0, tmp.length)) != -1)
      buf.write(tmp, 0, n);

    buf.flush();
    return buf.toByteArray();
  }


    @Override
    public void setWidth(float width) {
        // Only a real change clears the transformed URI and marks DIRTY; the new width is stored
        // either way.
        if (width != mWidth) {
            // Clear transformed source when width changed.
            mTransformedSource = null;
            setDirtyState(DirtyState.DIRTY);
        }
        mWidth = width;
    }

    /**
     * Sets one corner by its BorderRadiusLocation ordinal, in the index order of
     * mRoundedCornerRadius. The mode becomes ROUND even when the radius is zero, but a zero radius
     * leaves the stored value unchanged.
     */
    @Override
    public void setRoundedCornerRadius(float radius, int radiusLocation) {
        this.mType = TYPE_ROUND;
        if (!StatisticsUtils.floatsEqual(radius, 0f)) {
            if (this.mRoundedCornerRadius == null) {
                this.mRoundedCornerRadius = new float[4];
                Arrays.fill(this.mRoundedCornerRadius, 0);
            }
            // An ordinal matching none of the four locations changes no corner.
            if (radiusLocation == RecceViewBackgroundDrawable.BorderRadiusLocation.TOP_LEFT.ordinal()) {
                this.mRoundedCornerRadius[0] = radius;
            } else if (radiusLocation == RecceViewBackgroundDrawable.BorderRadiusLocation.TOP_RIGHT.ordinal()) {
                this.mRoundedCornerRadius[1] = radius;
            } else if (radiusLocation == RecceViewBackgroundDrawable.BorderRadiusLocation.BOTTOM_RIGHT.ordinal()) {
                this.mRoundedCornerRadius[2] = radius;
            } else if (radiusLocation == RecceViewBackgroundDrawable.BorderRadiusLocation.BOTTOM_LEFT.ordinal()) {
                this.mRoundedCornerRadius[3] = radius;
            }
        }
    }

    /**
     * A zero radius is ignored entirely; any other value is applied to all four corners.
     */
    @Override
    public void setRoundedCornerRadius(float radius) {
        if (!StatisticsUtils.floatsEqual(radius, 0f)) {
            setRoundedCornerRadius(radius, radius, radius, radius);
        }
    }

    /**
     * Passing false does not change the current mode.
     */
    public void setRoundAsCircle(boolean isRoundAsCircle) {
        if (isRoundAsCircle) {
            this.mType = TYPE_CIRCLE;
        }
    }

    /**
     * Parameters come as top-left, top-right, bottom-left, bottom-right but are stored as
     * top-left, top-right, bottom-right, bottom-left to match the clockwise array. All four zero
     * leaves both radii and mode unchanged.
     */
    public void setRoundedCornerRadius(float topLeft, float topRight,
                                        float bottomLeft, float bottomRight) {
        if (!StatisticsUtils.floatsEqual(topLeft, 0f)
                || !StatisticsUtils.floatsEqual(topRight, 0f)
                || !StatisticsUtils.floatsEqual(bottomLeft, 0f)
                || !StatisticsUtils.floatsEqual(bottomRight, 0f)) {
            this.mType = TYPE_ROUND;
            if (mRoundedCornerRadius == null) {
                this.mRoundedCornerRadius = new float[4];
                Arrays.fill(this.mRoundedCornerRadius, 0);
            }
            mRoundedCornerRadius[0] = topLeft;
            mRoundedCornerRadius[1] = topRight;
            mRoundedCornerRadius[2] = bottomRight;
            mRoundedCornerRadius[3] = bottomLeft;
        }
    }

    /**
     * Mirrors setWidth: only a real change clears the transformed URI and marks DIRTY.
     */
    @Override
    public void setHeight(float height) {
        if (height != mHeight) {
            // Clear transformed source when height changed.
            mTransformedSource = null;
            setDirtyState(DirtyState.DIRTY);
        }

        mHeight = height;
    }

    @Override
    public void setBorderWidth(float width) {
        // Converts the width through PlayerUtils.dpToPx and rounds half up, for example a
        // converted 2.6 becomes (int)3.1 = 3.
        mBorderWidth = (int) (PlayerUtils.dpToPx(width) + 0.5);
    }

    @Override
    public void setBorderStyle(@Nullable String style) {
        // Names are upper-cased with Locale.US before the enum lookup, so "dashed" matches DASHED;
        // a name not in the enum makes valueOf throw IllegalArgumentException, and null stores
        // null.
        RecceViewBackgroundDrawable.BorderStyle borderStyle =
                style == null
                        ? null
                        : RecceViewBackgroundDrawable.BorderStyle.valueOf(style.toUpperCase(Locale.US));
        if (mBorderStyle != borderStyle) {
            mBorderStyle = borderStyle;
        }
    }

    @Override
    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    @Override
    public void setShouldNotifyOnError(boolean flag) {
        shouldNotifyOnError = flag;
    }

    @Override
    public void setFadeDuration(int duration) {
        this.mFadeDuration = duration;
    }

    @Override
    public void setShouldNotifyOnLoadStart(boolean flag) {
        shouldNotifyOnLoadStart = flag;
    }

    @Override
    public void setShouldNotifyOnLoad(boolean flag) {
        shouldNotifyOnLoad = flag;
    }

    public void skipMemoryCache(boolean flag) {
        mSkipMemoryCache = flag;
    }

    @Override
    public void setTransformToWebp(boolean flag) {
        mTransformToWebp = flag;
    }

    @Override
    public void setShrinkGif(boolean flag) {
        mShrinkGif = flag;
    }

    @Override
    public void setEnableShrink(boolean flag) {
        mEnableShrink = flag;
    }

    @Override
    public void setShrinkRatio(float shrinkRatio) {
        mShrinkRatio = shrinkRatio;
    }

    /**
     * Converts through PlayerUtils.dpToPx and truncates, for example 4.9 becomes 4; only a changed
     * value marks DIRTY, so the blur transformation is applied on the next load.
     */
    @Override
    public void setBlurRadius(float radius) {
        int blurRadius = (int) PlayerUtils.dpToPx(radius);
        if (this.mBlurRadius != blurRadius) {
            this.mBlurRadius = blurRadius;
            setDirtyState(DirtyState.DIRTY);
        }
    }

    @Override
    public void setHeaders(String headers) {
        // Empty or null JSON leaves the current headers untouched.
        if (TextUtils.isEmpty(headers)) {
            return;
        }
        if(this.mHeaders == null) {
            this.mHeaders = new HashMap<>();
        }
        try {
            // On success the parsed map replaces mHeaders entirely; on a parse error the previous
            // map, or the empty one just created, stays in place.
            this.mHeaders = new Gson().fromJson(headers, new TypeToken<HashMap<String, String>>() {

            }.getType());
        } catch (Throwable throwable) {
            // Parse errors are logged through RecceLogger with a "Recce-Android" tag instead of
            // being thrown to the caller.
            String msg = TAG + " setHeaders crash! " + StackTraceUtils.stackTraceToString(throwable);
            HashMap<String, Object> info = new HashMap<>();
            String[] tags = new String[1];
            tags[0] = "Recce-Android";
            info.put("logan_tags", tags);
            RecceLogger.sendEvent(msg,info);
        }

    }

    /**
     * Tracks the laid-out size after the normal ImageView layout; it changes only the
     * transformed-source failure flag and the size bookkeeping, never the image.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int actualWidth = right - left;
        int actualHeight = bottom - top;
        // An unchanged size returns before the timestamp is touched, so repeated layouts at one
        // size do not count as changes.
        if (mLastHeight == actualHeight && mLastWidth == actualWidth) {
            // no need to do anything if the size stayed the same
            return;
        }

        // detect frequent size change
        if (System.currentTimeMillis() - mLastChangeSizeTIme < FREQUENT_SIZE_CHANGE_INTERVAL) {
            // do not transform the image to avoid multiple downloading
            mFailedToLoadTransformedSource = true;

        }
        // When this change comes less than FREQUENT_SIZE_CHANGE_INTERVAL after the previous one,
        // the failure flag was set just above. The first change never trips it, because the stored
        // time starts at -1.
        mLastWidth = actualWidth;
        mLastHeight = actualHeight;
        mLastChangeSizeTIme = System.currentTimeMillis();

    }

    /**
     * NORMAL mode lets ImageView draw; ROUND and CIRCLE paint mBitmap through a shader clipped to
     * their shape. Any mode then strokes a border when its width is positive, and a runtime error
     * or out-of-memory during drawing frees the bitmaps instead of crashing.
     */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // Clipping to the drawing rect keeps the shader fill and the border stroke inside the view
        // bounds, including when it is scrolled.
        Rect drawingRect = new Rect();
        getDrawingRect(drawingRect);
        canvas.clipRect(drawingRect);
        try {
            Bitmap bitmap = mBitmap;
            if (mType == TYPE_NORMAL) {
                super.onDraw(canvas);
            } else {
                // Shader modes always force CENTER_CROP, matching the center-crop matrix built by
                // getShaderMatrix.
                setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (bitmap != null) {
                    mBitmapPaint.setAlpha(255);
                    mBitmapPaint.setStyle(Paint.Style.FILL);
                    // A new shader is built on every draw from the current mBitmap, so a bitmap
                    // swapped by the setters shows on the next frame.
                    mBitmapPaint.setShader(new BitmapShader(
                            bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    mBitmapPaint.getShader().setLocalMatrix(getShaderMatrix(bitmap));
                } else {
                    // Without a bitmap the paint is made fully transparent with no shader, so the
                    // shape draws nothing visible.
                    mBitmapPaint.setAlpha(0);
                    mBitmapPaint.setStrokeWidth(0);
                    mBitmapPaint.setStyle(Paint.Style.STROKE);
                    mBitmapPaint.setShader(null);
                }
                RectF drawRectF = new RectF(0, 0, getWidth(), getHeight());
                if (mType == TYPE_ROUND) {
                    mPath.reset();
                    // Each corner uses the same radius for x and y, taken in the stored top-left,
                    // top-right, bottom-right, bottom-left order.
                    mPath.addRoundRect(drawRectF, new float[]{
                            mRoundedCornerRadius[0], mRoundedCornerRadius[0],
                            mRoundedCornerRadius[1], mRoundedCornerRadius[1],
                            mRoundedCornerRadius[2], mRoundedCornerRadius[2],
                            mRoundedCornerRadius[3], mRoundedCornerRadius[3],
                    }, Path.Direction.CW);
                    canvas.drawPath(mPath, mBitmapPaint);
                } else if (mType == TYPE_CIRCLE){
                    // Circle radius is half the shorter side, for example 200 by 120 gives 60,
                    // centred in the view.
                    float centerRadius = Math.min(
                            drawRectF.height() / 2,
                            drawRectF.width() / 2);
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, centerRadius, mBitmapPaint);
                }
            }
            if (mBorderWidth > 0) {
                RectF borderRectF = new RectF(0, 0, getWidth(), getHeight());
                // The stroke is centred on its path, so insetting by half the width keeps it
                // inside the view, for example width 4 insets 2 and the stroke covers 0 to 4.
                borderRectF.inset(mBorderWidth * 0.5f, mBorderWidth * 0.5f);
                mBorderPaint.setColor(mBorderColor);
                mBorderPaint.setStrokeWidth(mBorderWidth);
                mBorderPaint.setPathEffect(RecceViewBackgroundDrawable.BorderStyle.getPathEffect(mBorderStyle, mBorderWidth));
                if (mType == TYPE_NORMAL) {
                    canvas.drawRect(borderRectF, mBorderPaint);
                } else if (mType == TYPE_ROUND) {
                    mPath.reset();
                    // Each border corner radius is the content radius minus half the stroke, so
                    // the outline follows the clipped image, but never less than radius divided by
                    // width. Example: radius 20 and width 4 give max(18, 5) = 18.
                    float borderRadiusTopLeftX =
                            Math.max(
                                    mRoundedCornerRadius[0] - mBorderWidth * 0.5f,
                                    mBorderWidth > 0 ? mRoundedCornerRadius[0] / mBorderWidth : 0);
                    float borderRadiusTopLeftY =
                            Math.max(
                                    mRoundedCornerRadius[0] - mBorderWidth * 0.5f,
                                    mBorderWidth > 0 ? mRoundedCornerRadius[0] / mBorderWidth : 0);
                    float borderRadiusTopRightX =
                            Math.max(
                                    mRoundedCornerRadius[1] - mBorderWidth * 0.5f,
                                    mBorderWidth > 0 ? mRoundedCornerRadius[1] / mBorderWidth : 0);
                    float borderRadiusTopRightY =
                            Math.max(
                                    mRoundedCornerRadius[1] - mBorderWidth * 0.5f,
                                    mBorderWidth > 0 ? mRoundedCornerRadius[1] / mBorderWidth : 0);
                    float borderRadiusBottomRightX =
                            Math.max(
                                    mRoundedCornerRadius[2] - mBorderWidth * 0.5f,
                                    mBorderWidth > 0 ? mRoundedCornerRadius[2] / mBorderWidth : 0);
                    float borderRadiusBottomRightY =
                            Math.max(
                                    mRoundedCornerRadius[2] - mBorderWidth * 0.5f,
                                    mBorderWidth > 0 ? mRoundedCornerRadius[2] / mBorderWidth : 0);
                    float borderRadiusBottomLeftX =
                            Math.max(
                                    mRoundedCornerRadius[3] - mBorderWidth * 0.5f,
                                    mBorderWidth > 0 ? mRoundedCornerRadius[3] / mBorderWidth : 0);
                    float borderRadiusBottomLeftY =
                            Math.max(
                                    mRoundedCornerRadius[3] - mBorderWidth * 0.5f,
                                    mBorderWidth > 0 ? mRoundedCornerRadius[3] / mBorderWidth : 0);
                    mPath.addRoundRect(
                            borderRectF,
                            new float[]{
                                    borderRadiusTopLeftX,
                                    borderRadiusTopLeftY,
                                    borderRadiusTopRightX,
                                    borderRadiusTopRightY,
                                    borderRadiusBottomRightX,
                                    borderRadiusBottomRightY,
                                    borderRadiusBottomLeftX,
                                    borderRadiusBottomLeftY
                            },
                            Path.Direction.CW);
                    canvas.drawPath(mPath, mBorderPaint);
                } else if (mType == TYPE_CIRCLE) {
                    // The border circle takes half the stroke width off the inset rect again, for
                    // example a 100 by 100 view with width 4 gives min(96 - 4, 96 - 4) / 2 = 46.
                    float centerRadius = Math.min(
                            (borderRectF.height() - mBorderWidth) / 2,
                            (borderRectF.width() - mBorderWidth) / 2);
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, centerRadius, mBorderPaint);
                }
            }
        } catch (RuntimeException | OutOfMemoryError e) {
            // The failure is handled by freeing the bitmaps; nothing further is drawn in this
            // frame.
            recycleBitmapForOOM();
        }
    }

    /**
     * Builds a center-crop matrix for the shader inside the view rect inset by the border width:
     * it scales by the side that fills the rect and centres the other. Example: a 200 by 100 view,
     * no border, and a 400 by 100 bitmap give scale 1 and dx = 0.5 + (200 - 400) * 0.5 = -99.5,
     * translated by (int) -99.
     */
    private Matrix getShaderMatrix(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        final Matrix matrix = new Matrix();
        float scaleX;
        float scaleY;
        // The 0.5 starting offsets combine with the int casts in postTranslate to round the
        // translation, for example 10.0 + 0.5 becomes 10 and 10.6 + 0.5 becomes 11.
        float dx = 0.5f;
        float dy = 0.5f;

        RectF mRectF = new RectF(0, 0, getWidth(), getHeight());
        mRectF.inset(mBorderWidth, mBorderWidth);
        // centerCrop
        if (bitmapWidth * mRectF.height() > mRectF.width() * bitmapHeight) {
            // The bitmap is relatively wider than the rect, so height decides the scale and the
            // extra width is split evenly on both sides.
            scaleX = mRectF.height() / (float) bitmapHeight;
            scaleY = mRectF.height() / (float) bitmapHeight;
            dx += (mRectF.width() - (bitmapWidth * (float) scaleX)) * 0.5f;
        } else {
            scaleX = mRectF.width() / (float) bitmapWidth;
            scaleY = mRectF.width() / (float) bitmapWidth;
            dy += (mRectF.height() - (bitmapHeight * (float) scaleY)) * 0.5f;
        }
        matrix.setScale(scaleX, scaleY);
        // The border inset is added after scaling so the image starts inside the border rather
        // than under it.
        matrix.postTranslate((int) (dx) + mRectF.left, (int) (dy) + mRectF.top);

        return matrix;
    }

    /**
     * Keeps mBitmap in step with a resource image so the shader modes can draw it; non-bitmap
     * resources leave mBitmap unchanged.
     */
    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            mBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable drawable1 = getDrawable();
        // Setting the drawable already shown returns early, which also skips re-rendering it into
        // a new bitmap.
        if (drawable1 == drawable) {
            return;
        }
        super.setImageDrawable(drawable);
        // Animatable drawables that are not BitmapDrawable are rendered once into a snapshot, so
        // the ROUND and CIRCLE paths show that frame only.
        if (drawable instanceof Animatable) {
            try {
                if (drawable instanceof BitmapDrawable) {
                    mBitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    // 如果 drawable 是 Animatable 但不是 BitmapDrawable，尝试转换
                    if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                        // Rendering into an ARGB_8888 bitmap of the intrinsic size gives the
                        // shader something to draw. Drawables without a positive intrinsic size,
                        // or a null drawable, leave the previous mBitmap in place.
                        Bitmap bitmap = Bitmap.createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888
                        );
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        mBitmap = bitmap;
                    }
                }
            } catch (Exception e) {
                // 忽略异常
            }
        } else {
            // Non-animatable drawables follow the same rule: a BitmapDrawable's bitmap is reused,
            // and other drawables with a positive intrinsic size are rendered once.
            if (drawable instanceof BitmapDrawable) {
                mBitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // 尝试将非 BitmapDrawable 转换为 Bitmap
                try {
                    // Conversion errors are swallowed, so a drawable that cannot be rendered keeps
                    // the old mBitmap for the shader modes.
                    if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                        Bitmap bitmap = Bitmap.createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888
                        );
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        mBitmap = bitmap;
                    }
                } catch (Exception e) {
                    // 忽略转换异常
                }
            }
        }
    }

    /**
     * Marks DIRTY only when the mapped scale type differs from the current one; in ROUND or CIRCLE
     * mode onDraw still forces CENTER_CROP.
     */
    @Override
    public void setResizeMode(int resizeMode) {
        ImageView.ScaleType scaleType = ImageResizeMode.toScaleType(resizeMode);
        if (getScaleType() != scaleType) {
            setScaleType(scaleType);
            setDirtyState(DirtyState.DIRTY);
        }
    }

    /**
     * Clears the current shader so onDraw rebuilds it from the new bitmap, and stores the bitmap
     * in mBitmap, null included.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            StringBuilder logInfo = new StringBuilder("");
            logInfo.append(", 宽度=").append(bitmap.getWidth());
            logInfo.append(", 高度=").append(bitmap.getHeight());
            logInfo.append(", 配置=").append(bitmap.getConfig());
            logInfo.append(", 已回收=").append(bitmap.isRecycled());
        }
        mBitmapPaint.setShader(null);
        super.setImageBitmap(bitmap);

        mBitmap = bitmap;
        // Only the shader modes get an explicit redraw here, and only for a bitmap that is not
        // recycled.
        if (mType != TYPE_NORMAL && bitmap != null && !bitmap.isRecycled()) {
            try {
                invalidate();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Takes insets in top, right, bottom, left order and stores them as a Rect(left, top, right,
     * bottom), truncating each value; arrays that are null or not of length 4 are ignored.
     */
    @Override
    public void setCapInsets(double[] capInsets) {
        if (capInsets != null && capInsets.length == 4) {
            // Example: {1, 2, 3, 4} becomes Rect(left 4, top 1, right 2, bottom 3).
            mCapInsets = new Rect((int) capInsets[3], (int) capInsets[0], (int) capInsets[1],
                    (int) capInsets[2]);
        }
    }

    /**
     * Mirrors the view horizontally with scaleX -1 only when mirroring is requested and the layout
     * direction found for the context is RTL.
     */
    @Override
    public void setNeedRTLAutoMirror(boolean needAutoMirror) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int layoutDirection = com.google.i18n.phonenumbers.a_2.j().l(context);
        if (needAutoMirror && layoutDirection == android.util.LayoutDirection.RTL) {
            super.setScaleX(-1.0f);
        }
    }

    /**
     * Stores the placeholder resource and marks DIRTY so the next load passes its drawable id to
     * the request; sourceType is not read.
     */
    public void setPlaceHolder(String source , String sourceType) {
        mImageSource.setPlaceHolderResource(source);
        setDirtyState(DirtyState.DIRTY);
    }
}
