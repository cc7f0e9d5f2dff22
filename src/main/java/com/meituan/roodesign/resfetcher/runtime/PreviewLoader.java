/*
 * Builds drawables for views shown in the layout editor and sets them as a background or an image.
 * createDrawable first resolves the name as a local drawable. If that throws, it loads the
 * module's generated resource map by reflection and caches it in providerCache. It then picks the
 * entry for the screen density with ResourceUtils.selectResource and downloads that bitmap
 * synchronously. Both preview methods do nothing outside edit mode.
 */
package com.meituan.roodesign.resfetcher.runtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.facebook.share.internal.c;
import com.meituan.metrics.traffic.hurl.HttpURLWrapper;
import com.meituan.roodesign.resfetcher.plugin.ResourceInfo;
import com.meituan.roodesign.resfetcher.plugin.RooResourceProvider;
import com.meituan.roodesign.resfetcher.widgets.RooImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class PreviewLoader {

  /**
   * Maps a module name to a copy of its resource map; an entry is added on the first failed local
   * lookup for that module.
   */
  public static final HashMap providerCache = new HashMap();

  public static Drawable createDrawable(Context context, int width, int height, String moduleName, String resName) {
    Drawable result;
    Drawable drawable = null;
    int identifier = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    // On the zero-size path an unknown name gives identifier 0, so getDrawable throws and control
    // moves to the catch block.
    try {
      if (height == 0 && width == 0) {
        drawable = ResourcesCompat.getDrawable(context.getResources(), identifier, null);
      } else {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), identifier);
        drawable = c.f(context.getResources(), bitmap, width, height, resName);
      }
    } catch (Exception loadError) {
      // Not available locally: look it up in the module's generated resource map and download it.
      if (TextUtils.isEmpty(moduleName)) {
        return null;
      }
      HashMap cache = providerCache;
      Map resources = (Map) cache.get(moduleName);
      if (resources == null) {
        try {
          HashMap loaded = new HashMap();
          // The provider class name is built from moduleName: module "order" loads
          // com.meituan.roodesign.generate.RooResourcesMap_order, which needs a no-argument
          // constructor. A missing class escapes as a RuntimeException.
          loaded.putAll(((RooResourceProvider) Class.forName("com.meituan.roodesign.generate.RooResourcesMap_" + moduleName).newInstance()).getResourceMap());
          cache.put(moduleName, loaded);
          resources = loaded;
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
      ResourceInfo selectResource = ResourceUtils.selectResource(context, resName, resources);
      // A name absent from the map, or with no entries, leaves selectResource null, and the method
      // then returns null.
      if (selectResource != null) {
        try {
          HttpURLConnection httpURLConnection = (HttpURLConnection) HttpURLWrapper.wrapURLConnection(new URL(selectResource.getUrl()).openConnection());
          httpURLConnection.setRequestMethod("GET");
          httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
          Bitmap downloaded = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
          // Setting the asset's density on the bitmap and the display density on the drawable
          // makes it scale from the asset's dpi to the screen's.
          downloaded.setDensity(selectResource.getDensity());
          BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), downloaded);
          bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics().densityDpi);
          if (height == 0 && width == 0) {
            result = bitmapDrawable;
          } else {
            result = c.f(context.getResources(), bitmapDrawable.getBitmap(), width, height, resName);
          }
          drawable = result;
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    }
    return drawable;
  }

  public static void previewBackground(View view, String moduleName, String resName, int width, int height) {
    // isInEditMode is true only inside layout tools, so at run time the background is left
    // untouched.
    if (view.isInEditMode()) {
      view.setBackground(createDrawable(view.getContext(), width, height, moduleName, resName));
    }
  }

  public static void previewImage(RooImageView rooImageView, String moduleName, String resName) {
    if (rooImageView.isInEditMode()) {
      rooImageView.setImageDrawable(createDrawable(rooImageView.getContext(), 0, 0, moduleName, resName));
    }
  }
}
