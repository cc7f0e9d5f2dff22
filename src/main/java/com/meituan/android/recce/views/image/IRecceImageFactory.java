package com.meituan.android.recce.views.image;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;

/**
 * Builds the image view for one component.
 */
public interface IRecceImageFactory {

    BaseRecceRoundImageView createRecceImageViewInstance(@NonNull RecceComponentApi recceComponentApi);
}
