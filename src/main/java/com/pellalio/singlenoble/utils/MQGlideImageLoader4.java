/*
 * Adapts Glide 4 to MQImageLoader: displayImage loads a path into a view with placeholder, error
 * image and size from the caller and reports success to a listener, while downloadImage fetches
 * the image alone and hands it back as a bitmap. Both first pass the given string through getPath
 * and report that result as the URL.
 */
package com.pellalio.singlenoble.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;
import com.meiqia.meiqiasdk.util.MQUtils;

/**
 * Glide 版本 4.x.x
 */

public class MQGlideImageLoader4 extends MQImageLoader {

    @Override
    public void displayImage(Activity activity, final ImageView imageView, String s, @DrawableRes int i, @DrawableRes int i1, int i2, int i3, final MQDisplayImageListener displayImageListener) {

        final String finalUrl = getPath(s);

        // i is the placeholder, i1 the error drawable, and i2 and i3 the width and height the
        // image is decoded at.
        Glide.with(activity)
                .load(finalUrl)
                .apply(new RequestOptions().placeholder(i).error(i1).override(i2, i3)
                )
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide show the error drawable i1; the listener hears
                    // nothing of the failure.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    // Returning false after notifying lets Glide still set the image into the
                    // view.
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                        if (null != displayImageListener) {

                            displayImageListener.onSuccess(imageView, finalUrl);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void downloadImage(Context context, String s, final MQDownloadImageListener downloadImageListener) {

        final String finalUrl = getPath(s);

        // The application context ties the request to the app's lifecycle, not a screen's, so
        // closing a screen does not cancel it.
        Glide.with(context.getApplicationContext())
                .load(finalUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        if (null != downloadImageListener) {
                            // MQUtils turns the drawable into a bitmap before the listener gets
                            // it.
                            downloadImageListener.onSuccess(finalUrl, MQUtils.drawableToBitmap(drawable));
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable drawable) {
                        if (null != downloadImageListener) {
                            downloadImageListener.onFailed(finalUrl);
                        }
                    }
                });
    }
}
