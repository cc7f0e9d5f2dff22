/*
 * A navigation bar slot that shows either an icon or a text title, built in code from an ImageView
 * and a TextView. bindItem copies a TitleBarConfig into the fields, mapping title to iconType,
 * rightText to url and subtitle to title. It then resolves the icon: base64 data is decoded to a
 * bitmap, known H5 keys and drawable names become android.resource URIs, https sources load off
 * the main thread, and any other URI is set directly. setBitmap shows a decoded bitmap and
 * switches the slot to icon mode. bindItem must run on the UI thread.
 */
package com.meituan.android.knb.viewManager;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.meituan.android.knb.KnbDimen;
import com.meituan.android.knb.bridge.constants.Constants;
import com.meituan.android.knb.bridge.util.BitmapUtils;
import com.meituan.android.knb.common.I18nUtils2;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.protocol.TitleBarConfig;

public class KnbNavigationItem extends FrameLayout {

    public static final int DEFAULT_ICON_VISIBILITY;

    public String iconType;
    public boolean hasIcon;
    public Bitmap pendingBitmap;
    public String title;
    public String url;
    public View.OnClickListener clickListener;
    public ImageView iconView;
    public TextView titleView;

    static {
        DEFAULT_ICON_VISIBILITY = 0;
        Color.parseColor("#182431");
    }

    public KnbNavigationItem(Context context) {
        super(context);
        initViews();
    }

    public KnbNavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KnbNavigationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        this.titleView = new TextView(getContext());
        this.iconView = new ImageView(getContext());
        // Both children get wrap-content width (-2) and match-parent height (-1).
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -1);
        this.titleView.setLayoutParams(layoutParams);
        this.iconView.setLayoutParams(layoutParams);
        // Unit 0 is pixels, so the dimension resource's pixel size is used as is.
        this.titleView.setTextSize(0, getResources().getDimensionPixelSize(KnbDimen.knb_text_size_15));
        // Opaque black text, vertically centered (gravity 16 is CENTER_VERTICAL).
        this.titleView.setTextColor(-16777216);
        this.titleView.setGravity(16);
        this.iconView.setBackgroundColor(0);
        this.iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(this.iconView);
        addView(this.titleView);
    }

    @UiThread
    public final void bindItem(TitleBarConfig config) {
        if (config == null) {
            return;
        }
        this.url = config.rightText;
        this.title = config.subtitle;
        this.iconType = config.title;
        this.clickListener = config.clickListener;
        // A non-empty url takes precedence over the title, so a config with both shows an icon. A
        // config with neither hides the whole slot.
        if (!TextUtils.isEmpty(this.url)) {
            setVisibility(VISIBLE);
            this.iconView.setVisibility(VISIBLE);
            this.titleView.setVisibility(GONE);
        } else if (!TextUtils.isEmpty(this.title)) {
            setVisibility(VISIBLE);
            this.titleView.setVisibility(VISIBLE);
            this.iconView.setVisibility(GONE);
        } else {
            setVisibility(GONE);
        }
        
        // Handle click listener for all item types
        if (this.clickListener != null) {
            this.setOnClickListener(clickListener);
        }
        
        // A missing icon type defaults to "native".
        if (TextUtils.isEmpty(this.iconType)) {
            this.iconType = "native";
        }

        // url is normalized to an empty string so the string calls below never run on null.
        if (this.url == null) {
            this.url = "";
        }

        // 解析base64图片数据
        if ("base64".equals(this.iconType)) {
            int posEnd = this.url.indexOf("base64,");
            // Accepts both the data-URI form and raw base64. "data:image/png;base64,<payload>"
            // decodes only <payload>; without a "base64," marker the whole string is decoded.
            String base64Url = (posEnd < 0) ? this.url : this.url.substring(posEnd + "base64,".length());
            byte[] decodedBytes = null;
            try {
                // Base64.decode throws IllegalArgumentException on malformed input. It is caught
                // and logged, leaving decodedBytes null.
                decodedBytes = Base64.decode(base64Url, Base64.DEFAULT);
            } catch (Exception e) {
                KnbLog.e("knb_bridge", "KnbNavigationItem", "parse base64 failed", e);
            }
            if (decodedBytes == null) {
                KnbLog.d("knb_bridge", "KnbNavigationItem", "image is null");
                // Undecodable base64 ends binding here, with the visibility chosen above but no
                // image set.
                return;
            }
            try {
                // decodeByteArray returns null for bytes that are not a readable image. In that
                // case pendingBitmap stays null and the url branch below runs instead.
                pendingBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            } catch (Exception e) {
                KnbLog.e("knb_bridge", "KnbNavigationItem", "decode base64 failed", e);
            }
        } else if ("native".equals(this.iconType) ||
                "url".equals(this.iconType)) {
            // Each known key becomes an android.resource URI for the drawable that
            // Constants.iconByKey stores under that key.
            if ("H5_Share".equals(this.url)) {
                this.url = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        getContext().getApplicationContext().getPackageName() + "/" +
                        Constants.iconByKey.get(this.url);
            } else if ("H5_Back".equals(this.url)) {
                this.url = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        getContext().getApplicationContext().getPackageName() + "/" +
                        Constants.iconByKey.get(this.url);
            } else if ("H5_Search".equals(this.url)) {
                this.url = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        getContext().getApplicationContext().getPackageName() + "/" +
                        Constants.iconByKey.get(this.url);
            } else if ("H5_Custom_Back".equals(this.url)) {
                this.url = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        getContext().getApplicationContext().getPackageName() + "/" +
                        Constants.iconByKey.get(this.url);
            } else if (!TextUtils.isEmpty(this.url)) {
                int imgRes = getContext().getResources().getIdentifier(this.url.toLowerCase(), "drawable", getContext().getApplicationContext().getPackageName());
                if (imgRes > 0) {
                    this.url = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getContext().getApplicationContext().getPackageName() + "/" + imgRes;
                }
            }
        }

        if (pendingBitmap != null) {
            // The decoded bitmap is shown at once and the field is cleared so that a later bind
            // does not reuse it.
            setBitmap(pendingBitmap);
            pendingBitmap = null;
        } else {
            if (!TextUtils.isEmpty(this.url)) {
                hasIcon = true;
                // https sources are fetched on a background thread through BitmapUtils. setBitmap
                // is then posted back to the main thread, since views may only be touched there.
                if (this.url.startsWith("https")) {
                    final String iconUrl = this.url;
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = BitmapUtils.loadBitmap(getContext(), iconUrl);
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    setBitmap(bitmap);
                                }
                            });
                        }
                    });
                } else {
                    // Other sources, such as the android.resource URIs built above, load directly.
                    // When I18n is enabled, the icon is mirrored horizontally.
                    this.iconView.setImageURI(UriUtils.parseUriSafely(this.url));
                    if (I18nUtils2.isI18nEnabled(this.getContext())) {
                        this.iconView.setScaleX(-1f);
                    }
                }
            } else if (!TextUtils.isEmpty(this.title)) {
                hasIcon = false;
                this.titleView.setText(this.title);
            }

            // The final visibility follows hasIcon as set by the branches above, overriding the
            // choice made at the top of the method.
            this.titleView.setVisibility(hasIcon ? GONE : VISIBLE);
            this.iconView.setVisibility(!hasIcon ? GONE : VISIBLE);

            if (this.clickListener != null) {
                this.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Used for base64 bitmaps and for https results. A null bitmap still switches the slot into
     * icon mode but leaves the current image unchanged.
     */
    private void setBitmap(Bitmap bitmap) {
        this.iconView.setVisibility(VISIBLE);
        this.titleView.setVisibility(GONE);
        hasIcon = true;
        this.iconView.setOnClickListener(new DelegatingClickListener(this, 0));
        if (bitmap != null) {
            // The bitmap is resized through BitmapUtils before it is displayed.
            this.iconView.setImageBitmap(BitmapUtils.resizeBitmap(getContext(), bitmap));
        }
    }
}
