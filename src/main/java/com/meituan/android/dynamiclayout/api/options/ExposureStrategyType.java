/*
 * Lists exposure strategy types, each with a one-bit flag; ALL sets the five low bits, including
 * 0b01000, which no single constant uses.
 */
package com.meituan.android.dynamiclayout.api.options;

/**
 * Desc:曝光策略类型
 *
 */
public enum ExposureStrategyType {
  MGE(0b00001),
  AD(0b00010),
  CUSTOM(0b00100),
  USER(0b10000),
  ALL(0b11111);

  public final int value;

  ExposureStrategyType(int value) {
    this.value = value;
  }

  public final int getValue() {
    return value;
  }
}
