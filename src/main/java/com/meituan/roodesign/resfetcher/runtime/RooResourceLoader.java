/*
 * Resolves a resource name to a drawable for backgrounds, RooImageViews and callbacks. A drawable
 * bundled in the app is delivered at once. Otherwise the name is looked up in a resource map
 * merged from every RooResourceProvider returned by a_2.a, a sized placeholder is shown, and
 * Picasso fetches the image into a ResourceTarget. The initialized flag and resourceMap are shared
 * by all entry points and are filled lazily on first use.
 */
package com.meituan.roodesign.resfetcher.runtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.MainThread;

import com.meituan.android.mrn.component.list.turbo.TurboResourceCallback;
import com.meituan.roodesign.resfetcher.plugin.ResourceInfo;
import com.meituan.roodesign.resfetcher.plugin.RooResourceProvider;
import com.meituan.roodesign.resfetcher.widgets.RooImageView;
import com.sankuai.waimai.router.a_2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class RooResourceLoader {
    /**
     * Guards a single call to a_2.g, made with the first non-null context seen by loadBackground
     * or loadResource.
     */
    public static boolean initialized;
    /**
     * Stays null until the first remote lookup. Providers are merged with putAll, so a later
     * provider's entry replaces an earlier one under the same name.
     */
    public static ConcurrentHashMap resourceMap;

    @MainThread
    public static void loadBackground(int width, int height, View view, String resName) {
        if (view != null) {
            Context context = view.getContext();
            BackgroundTarget target = new BackgroundTarget(width, height, view, resName);
            if (context == null) {
                return;
            }
            if (!initialized) {
                a_2.g(context);
                initialized = true;
            }
            int identifier = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            if (identifier != 0) {
                Drawable drawable;
                if (width == 0 && height == 0) {
                    drawable = context.getDrawable(identifier);
                } else {
                    // With a requested size, inScaled false keeps the bitmap at its stored pixel
                    // size, and BackgroundTarget then passes it to c.f.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = false;
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), identifier, options);
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                }
                target.applyDrawable(drawable, false);
            } else {
                loadRemote(context, resName, target);
            }
        }
    }

    public static void loadRemote(Context context, String resName, ResourceCallback target) {
        if (resourceMap == null) {
            List list = a_2.a(RooResourceProvider.class);
            resourceMap = new ConcurrentHashMap();
            for (RooResourceProvider provider : (List<RooResourceProvider>) list) {
                resourceMap.putAll(provider.getResourceMap());
            }
        }
        ResourceInfo info = ResourceUtils.selectResource(context, resName, resourceMap);
        // If no map entry fits, nothing is applied and the view keeps what it showed before.
        if (info != null) {
            String url = info.getUrl();
            // Sizes are scaled from the entry's recorded density: width 90 at 480 dpi on a 320 dpi
            // device becomes 60 (0.667 × 90 + 0.5 = 60.5, truncated).
            int scaledWidth = ResourceUtils.scaleForDensity(context, info.getWidth(), info.getDensity());
            int scaledHeight = ResourceUtils.scaleForDensity(context, info.getHeight(), info.getDensity());
            // Show a sized placeholder until the remote image has been loaded.
            target.applyDrawable(new PlaceholderDrawable(scaledWidth, scaledHeight), true);
            // An entry without a URL leaves the placeholder as the final content.
            if (!TextUtils.isEmpty(url)) {
                ResourceTarget target2 = new ResourceTarget(context, info, target);
                b0 request = Picasso.Z(context).K(url);
                request.p();
                String packageName = context.getApplicationContext().getPackageName();
                // f0 is applied unless the application package starts with com.dianping.v1; a null
                // package name also gets it.
                if (packageName == null || !packageName.startsWith("com.dianping.v1")) {
                    request.f0();
                }
                request.K(target2);
            }
        }
    }

    @MainThread
    public static void loadImageInto(RooImageView imageView, String resName) {
        loadResource(imageView.getContext(), resName, new DrawableImageTarget(imageView));
    }

    @MainThread
    public static void loadDrawable(Context context, String resName, TurboResourceCallback callback) {
        loadResource(context, resName, callback);
    }

    @MainThread
    public static void setImage(RooImageView imageView, String resName) {
        loadImageInto(imageView, resName);
    }

    /**
     * Unlike loadBackground, there is no width or height here, so a local drawable always comes
     * from getDrawable unchanged; a null context does nothing.
     */
    public static void loadResource(Context context, String resName, ResourceCallback callback) {
        if (context != null) {
            if (!initialized) {
                a_2.g(context);
                initialized = true;
            }
            int identifier = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            if (identifier != 0) {
                callback.applyDrawable(context.getDrawable(identifier), false);
            } else {
                loadRemote(context, resName, callback);
            }
        }
    }
}
