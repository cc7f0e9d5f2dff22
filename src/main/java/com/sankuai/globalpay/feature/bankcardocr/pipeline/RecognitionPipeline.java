/*
 * Holds one of two unrelated payloads, chosen by the constructor's mode. With mode 1 it holds a
 * Bundle of flags and strings plus an optional BundleInfo; with any other mode it runs card
 * recognition. Recognition passes a frame through ImagePreprocessor, the RecognizerChain and
 * ResultValidator in that order, and stops at the first failure. The Bundle accessors cast
 * secondary and recognize casts primary, so each group of methods works only on an instance built
 * in the matching mode.
 */
package com.sankuai.globalpay.feature.bankcardocr.pipeline;

import android.os.Bundle;

import com.sankuai.globalpay.feature.bankcardocr.bean.ScanFrame;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.common.BundleInfoUtils;

/**
 * @classname RecognitionPipeline
 */
public final class RecognitionPipeline {

    /** Mode 1: the {@link BundleInfo}; otherwise the {@link RecognizerChain}. */
    public Object primary;

    /** Mode 1: the {@link Bundle}; otherwise the {@link ResultValidator}. */
    public final Object secondary;

    /**
     * In mode 1, primary stays null until setBundleInfo is called. Until then getBundleInfo
     * returns null and describeBundleInfo returns an empty string.
     */
    public RecognitionPipeline(int mode) {
        switch (mode) {
            case 1:
                secondary = new Bundle();
                return;
            default:
                primary = new RecognizerChain();
                secondary = new ResultValidator();
                return;
        }
    }

    public boolean isLoadForFuture() {
        return ((Bundle) secondary).getBoolean("load_for_future", false);
    }

    public void markLoadForFuture() {
        ((Bundle) secondary).putBoolean("load_for_future", true);
    }

    public int getDeleteMode() {
        // Returns -1 when no delete mode has been stored.
        return ((Bundle) secondary).getInt("delete_mode", -1);
    }

    public void setDeleteMode(int deleteMode) {
        ((Bundle) secondary).putInt("delete_mode", deleteMode);
    }

    public String getString(String key) {
        return ((Bundle) secondary).getString(key, "");
    }

    public void putString(String key, String value) {
        ((Bundle) secondary).putString(key, value);
    }

    public Result2 recognize(ScanFrame request) {
        try {
            Result2<ScanFrame> annotationResult = ImagePreprocessor.preprocess(request);
            if (!annotationResult.isSucceeded()) {
                return Result2.failure(annotationResult.getError());
            }
            Result2<RecognitionResult> recognitionResult = ((RecognizerChain) primary).recognize(annotationResult.getValue());
            if (!recognitionResult.isSucceeded()) {
                return Result2.failure(recognitionResult.getError());
            }
            return ResultValidator.validate(recognitionResult.getValue());
        } catch (Throwable e) {
            return Result2.failure(e.getMessage());
        }
    }

    public BundleInfo getBundleInfo() {
        return (BundleInfo) primary;
    }

    public void setBundleInfo(BundleInfo bundleInfo) {
        this.primary = bundleInfo;
    }

    public String describeBundleInfo() {
        BundleInfo bundleInfo = (BundleInfo) primary;
        if (bundleInfo != null) {
            return BundleInfoUtils.describe(bundleInfo);
        } else {
            return "";
        }
    }
}
