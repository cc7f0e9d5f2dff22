package com.meituan.android.recce.views.image;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;

/**
 * Builds the round image view that loads through the app's Picasso.
 */
public class MTRecceImageFactory implements IRecceImageFactory {

    @Override
    public BaseRecceRoundImageView createRecceImageViewInstance(@NonNull RecceComponentApi recceComponentApi) {
        return new RecceRoundImageView(recceComponentApi.getSelf());
    }
}
