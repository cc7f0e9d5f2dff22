/*
 * Formats a distance given in metres for display. formatDistance resolves an AUTO unit from the
 * locale's measurement system, converts the metres into that unit, then either drops the truncated
 * integer into the unit's pattern or formats the value with the unit's configured precision
 * through MessageFormat. DistanceUnit maps numeric codes to units, falling back to AUTO.
 */
package com.rallavik.android.i18n;

import android.text.TextUtils;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.google.zxing.datamatrix.encoder.f;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.ULocale;
import com.rallavik.android.i18n.util.I18nConfigUtil;

/**
 * 度量相关的工具类，长度、距离等等
 * @see DistanceUnit 使用距离单位类型确认单位
 */
public final class MMeasure {

  public enum MeasurementSystem {
    METRIC,
    UK,
    US,
  }

  /**
   * 格式化距离，非法入参不崩溃，上报后返回空字符串
   * @param region 国家
   * @param distance 距离（米）
   * @param distanceUnit 距离单位，AUTO 时按度量体系自动选择
   * @param isNeedUnit 为 1 且有模板时，直接用整数值替换模板占位符
   * @return 格式化后的距离
   */
  public static String formatDistance(String region, int distance, DistanceUnit distanceUnit,
                                      int isNeedUnit) {
    String distanceStr = "";

    // When f.j(region) is true, the call is reported and returns ""; region is not used further.
    if (f.j(region)) {
      CommonUtils.reportI18nNotFound("No Region");
      return distanceStr;
    }
    // Pattern and number formatting follow the tag from androidx.collection.d.a(), not the region;
    // a missing pattern is reported and yields "".
    String locale = androidx.collection.d.a();
    I18nConfigUtil.DistancePattern distancePattern = I18nConfigUtil.getDistancePattern(locale);
    I18nConfigUtil.DistancePrecision distancePrecision = I18nConfigUtil.getDistancePrecision();

    if (distancePattern == null) {
      CommonUtils.reportI18nNotFound("distancePattern == null");
      return distanceStr;
    }
    String measurementSystem = distancePattern.getMeasurementSystem();
    // Metric switches to kilometres at 1000 m. Any other system value, null included, uses miles
    // from 1609.344 m (one mile) and yards below that. The sign is ignored, so -1500 m in metric
    // becomes kilometres.
    if (distanceUnit == DistanceUnit.AUTO) {
      if ("metric".equals(measurementSystem)) {
        if (Math.abs(distance) >= 1000.0) {
          distanceUnit = DistanceUnit.KILOMETER;
        } else {
          distanceUnit = DistanceUnit.METER;
        }
      } else {
        if (Math.abs(distance) >= 1609.344) {
          distanceUnit = DistanceUnit.MILE;
        } else {
          distanceUnit = DistanceUnit.YARD;
        }
      }
    }
    // Converts metres to the chosen unit, e.g. 1500 m gives 1.5 km, or about 1640.4 yd at 0.9144 m
    // per yard.
    double newDistance = distance;
    switch (distanceUnit) {
      case AUTO:
        break;
      case METER:
        break;
      case KILOMETER:
        newDistance /= 1000.0;
        break;
      case MILE:
        newDistance /= 1609.344;
        break;
      case YARD:
        newDistance /= 0.9144;
        break;
    }

    // A negative value leaves the formatter's default maximum fraction digits; a configured
    // precision of 2 turns 1.2345 km into "1.23" before the pattern is applied.
    int distancePrecisionInt = -1;
    switch (distanceUnit) {
      case AUTO:
        break;
      case METER:
        distancePrecisionInt = distancePrecision.getMeter();
        break;
      case KILOMETER:
        distancePrecisionInt = distancePrecision.getKilometer();
        break;
      case MILE:
        distancePrecisionInt = distancePrecision.getMile();
        break;
      case YARD:
        distancePrecisionInt = distancePrecision.getYard();
        break;
    }

    String distancePatternStr = "";
    switch (distanceUnit) {
      case AUTO:
        break;
      case METER:
        distancePatternStr = distancePattern.getMeter();
        break;
      case KILOMETER:
        distancePatternStr = distancePattern.getKilometer();
        break;
      case MILE:
        distancePatternStr = distancePattern.getMile();
        break;
      case YARD:
        distancePatternStr = distancePattern.getYard();
        break;
    }

    // isNeedUnit 为 1 时，直接把 distance 的整数值填入模板
    if (isNeedUnit == 1 && !TextUtils.isEmpty(distancePatternStr)) {
      distanceStr = distancePatternStr.replace("{0}", "" + (int) newDistance);
    } else {
      DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getNumberInstance(ULocale.forLanguageTag(locale));
      if (distancePrecisionInt >= 0) {
        numberFormat.setMaximumFractionDigits(distancePrecisionInt);
      }
      // The pattern's {0} placeholder receives the already formatted number string.
      distanceStr = MessageFormat.format(distancePatternStr, numberFormat.format(newDistance));
    }

    return distanceStr;
  }


  /**
   * 距离单位类型
   */
  public enum DistanceUnit {
    AUTO(0),
    METER(1), // 米
    KILOMETER(2), // 公里
    MILE(3), // 英里
    YARD(4); // 码
    public final int code;

    DistanceUnit(int code) {
      this.code = code;
    }

    /**
     * An unknown code such as 9 is reported and mapped to AUTO, so callers always get a unit.
     */
    public static DistanceUnit fromCode(int code) {
      for (DistanceUnit distanceUnit : values()) {
        if (distanceUnit.code == code) {
          return distanceUnit;
        }
      }
      // 命中这里则返回默认策略，即自适配 Unit
      CommonUtils.reportI18nNotFound("No DistanceUnit");
      return AUTO;
    }
  }


}
