/*
 * Glide bitmap transformation that blurs an image by running BlurBitmapUtil's blurBitmap three
 * times in a row, each pass taking the previous pass's output.
 */
package com.pellalio.singlenoble.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 模糊化 worker
 * Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new GlideBlurformation(context))).into(iamgeView);
 */
public class GlideBlurformation extends BitmapTransformation {

    private Context context;

    public GlideBlurformation(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {

        // Uses the shorter target side for both sizes: a 300x200 target passes 200 and 200 to each
        // pass.
        int outSize = outWidth > outHeight ? outHeight : outWidth;

        return BlurBitmapUtil.instance().blurBitmap( context, BlurBitmapUtil.instance().blurBitmap(context, BlurBitmapUtil.instance().blurBitmap(context, bitmap, 25, outSize, outSize),25,outSize,outSize),25,outSize,outSize);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

}
