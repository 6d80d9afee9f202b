/*
 * Loads images into ImageViews through Glide, with the same routing in each of the four methods: a
 * path starting with "/storage" or text containing "http:" or "https:", checked
 * case-insensitively, is loaded as is; null, an empty string or the exact path "/img/avatar.png"
 * loads a default drawable; anything else is appended to the base from HttpConstants.host. The
 * methods differ only in the shared request options and transitions they apply.
 */
package com.pellalio.singlenoble.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.pellalio.singlenoble.R;
import com.pellalio.singlenoble.http.HttpConstants;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * 加载图片
 */

public class GlideUtil {


    /**
     * bg_white4 shows while loading and on error, and centerCrop fills the view.
     */
    private static RequestOptions myOptions = new RequestOptions().error(R.drawable.bg_white4).placeholder(R.drawable.bg_white4).centerCrop();
    /**
     * Decodes at 120x120 and skips the memory cache, so each thumbnail load reads from the disk
     * cache or the source.
     */
    private static RequestOptions thumbOptions = new RequestOptions().error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).override(120, 120).centerCrop().skipMemoryCache(true);
    /**
     * Same as thumbOptions but requested at high priority.
     */
    private static RequestOptions baseOption = new RequestOptions().error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).override(120, 120).centerCrop().priority(Priority.HIGH).skipMemoryCache(true);

    /**
     * Cross-fade length in milliseconds for showFadeImage.
     */
    public final static int fadeTime = 600;

    public static void showImage(Context context, String url, ImageView iv) {
        Integer d = R.drawable.bg_white4;
        if (url != null) {
            // Checks run in this order, so a local path that also contains "http:" takes this
            // branch, and a relative path reaches the last branch only when none of these match.
            if ((url.toLowerCase()).startsWith("/storage")) {
                Glide.with(context).asBitmap().load(url).apply(myOptions).into(iv);
            } else if ((url.toLowerCase()).contains("http:")) {
                Glide.with(context).asBitmap().load(url).apply(myOptions).into(iv);
            } else if (url.isEmpty()) {
                // Passing the Integer makes Glide load the resource id.
                Glide.with(context).asBitmap().load(d).apply(myOptions).into(iv);
            } else if (url.equals("/img/avatar.png")) {
                Glide.with(context).asBitmap().load(d).apply(myOptions).into(iv);
            } else if ((url.toLowerCase()).contains("https:")) {
                Glide.with(context).asBitmap().load(url).apply(myOptions).into(iv);
            } else {
                // Relative paths are appended to the base returned by HttpConstants.host with no
                // separator added.
                Glide.with(context).asBitmap().load(HttpConstants.host("http://image.dev.example/", "files/") + url).apply(myOptions).into(iv);
            }
        } else {
            // Unlike the other branches this one skips asBitmap, so the default is loaded as a
            // drawable.
            Glide.with(context).load(d).apply(myOptions).into(iv);
        }
    }


    /**
     * Same routing as showImage, but with thumbOptions, so results are 120x120 and the default is
     * the launcher icon.
     */
    public static void showThumbImage(Context context, String url, ImageView iv) {
        Integer d = R.mipmap.ic_launcher;
        if (url != null) {
            if ((url.toLowerCase()).startsWith("/storage")) {
                Glide.with(context).asBitmap().load(url).apply(thumbOptions).into(iv);
            } else if ((url.toLowerCase()).contains("http:")) {
                Glide.with(context).asBitmap().load(url).apply(thumbOptions).into(iv);
            } else if (url.isEmpty()) {
                Glide.with(context).asBitmap().load(d).apply(thumbOptions).into(iv);
            } else if (url.equals("/img/avatar.png")) {
                Glide.with(context).asBitmap().load(d).apply(thumbOptions).into(iv);
            } else if ((url.toLowerCase()).contains("https:")) {
                Glide.with(context).asBitmap().load(url).apply(thumbOptions).into(iv);
            } else {
                Glide.with(context).asBitmap().load(HttpConstants.host("http://image.dev.example/", "files/") + url).apply(thumbOptions).into(iv);
            }
        } else {
            Glide.with(context).load(d).apply(thumbOptions).into(iv);
        }
    }


    /**
     * Only loaded URLs cross-fade; the default branches show the launcher icon with no transition,
     * while myOptions still shows bg_white4 as placeholder and error image.
     */
    public static void showFadeImage(Context context, String url, ImageView iv) {
        Integer d = R.mipmap.ic_launcher;
        if (url != null) {
            if ((url.toLowerCase()).startsWith("/storage")) {
                Glide.with(context).load(url).apply(myOptions).transition(new DrawableTransitionOptions().crossFade(fadeTime)).into(iv);
            } else if ((url.toLowerCase()).contains("http:")) {
                Glide.with(context).load(url).apply(myOptions).transition(new DrawableTransitionOptions().crossFade(fadeTime)).into(iv);
            } else if (url.isEmpty()) {
                Glide.with(context).load(d).apply(myOptions).into(iv);
            } else if (url.equals("/img/avatar.png")) {
                Glide.with(context).load(d).apply(myOptions).into(iv);
            } else if ((url.toLowerCase()).contains("https:")) {
                Glide.with(context).load(url).apply(myOptions).transition(new DrawableTransitionOptions().crossFade(fadeTime)).into(iv);
            } else {
                Glide.with(context).load(HttpConstants.host("http://image.dev.example/", "files/") + url).apply(myOptions).transition(new DrawableTransitionOptions().crossFade(fadeTime)).into(iv);
            }
        } else {
            Glide.with(context).load(d).apply(myOptions).into(iv);
        }
    }


    /**
     * bitmapTransform builds fresh options holding only the blur, so no placeholder, error image
     * or centerCrop applies, and even the default drawable is blurred.
     */
    public static void showBlurImage(Context context, String url, ImageView iv) {
        Integer d = R.drawable.bg_white4;
        if (url != null) {
            if ((url.toLowerCase()).startsWith("/storage")) {
                Glide.with(context).load(url).apply(bitmapTransform(new GlideBlurformation(context))).into(iv);
            } else if ((url.toLowerCase()).contains("http:")) {
                Glide.with(context).load(url).apply(bitmapTransform(new GlideBlurformation(context))).into(iv);
            } else if (url.isEmpty()) {
                Glide.with(context).load(d).apply(bitmapTransform(new GlideBlurformation(context))).into(iv);
            } else if (url.equals("/img/avatar.png")) {
                Glide.with(context).load(d).apply(bitmapTransform(new GlideBlurformation(context))).into(iv);
            } else if ((url.toLowerCase()).contains("https:")) {
                Glide.with(context).load(url).apply(bitmapTransform(new GlideBlurformation(context))).into(iv);
            } else {
                Glide.with(context).load(HttpConstants.host("http://image.dev.example/", "files/") + url).apply(bitmapTransform(new GlideBlurformation(context))).into(iv);
            }
        } else {
            Glide.with(context).load(d).apply(bitmapTransform(new GlideBlurformation(context))).into(iv);
        }
    }
}
