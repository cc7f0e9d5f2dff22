/*
 * Nullable coordinate and name record, with PointUtils providing a validity check and a factory.
 * The only constructor sets lat, lng and name in that argument order and leaves label and remark
 * null, so no instance built here carries a label or remark.
 */
package com.sankuai.sailor.baseadapter.locate.i18n;

import kotlin.jvm.JvmStatic;
import kotlin.text.w;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GeoPoint {
  @Nullable public final Double lng;
  @Nullable public final Double lat;
  @Nullable public final String name;
  @Nullable public final String label;
  @Nullable public final String remark;

  public final @androidx.annotation.Nullable Double getLat() {
    return this.lat;
  }

  public final @androidx.annotation.Nullable Double getLng() {
    return this.lng;
  }

  public final @androidx.annotation.Nullable String getName() {
    return this.name;
  }

  public final @androidx.annotation.Nullable String getLabel() {
    return this.label;
  }

  public final @androidx.annotation.Nullable String getRemark() {
    return this.remark;
  }

  public GeoPoint(@Nullable Double lat, @Nullable Double lng, @Nullable String name) {
    this.lat = lat;
    this.lng = lng;
    this.name = name;
    this.label = null;
    this.remark = null;
  }

  // ---- 工具方法 ----
  public static final class PointUtils {

    /** 经纬度均非空且非 NaN，且 name 有效时返回 true */
    @JvmStatic
    public static boolean isValid(@Nullable GeoPoint p) {
      // Requires both coordinates non-null and not NaN, a non-null name, and w.H(name) to be
      // false; infinite coordinates still pass. p is dereferenced directly, so it must be
      // non-null.
      return (p.lng != null && p.lat != null
          && !Double.isNaN(p.lng)
          && !Double.isNaN(p.lat)
          && p.name != null
          && !w.H(p.name));
    }

    /** 与 isValid 的判断相同 */
    @JvmStatic
    public static boolean isValidPoint(@Nullable GeoPoint p) {
      return (p.lng != null && p.lat != null
          && !Double.isNaN(p.lng)
          && !Double.isNaN(p.lat)
          && p.name != null
          && !w.H(p.name));
    }

    /**
     * 由经纬度与名称构造 GeoPoint
     */
    @JvmStatic
    public static @NotNull GeoPoint create(double lat, double lng, @Nullable String name) {
      // Boxes the primitive arguments, so points built here always have non-null lat and lng. NaN
      // can still be passed and would fail isValid.
      return new GeoPoint(lat, lng, name);
    }
  }
}
