/*
 * Static bitmap helpers. Drawable conversion is delegated to FileUtil's instance, and Base64 text
 * is decoded to bytes and then to a Bitmap.
 */
package com.pellalio.singlenoble.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.pellalio.singlenoble.utils.FileUtil;

public class BitmapUtil {
    public static Bitmap drawableToBitmap(Drawable drawable) {
        return FileUtil.getInstance().drawableToBitmap(drawable);
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // BitmapFactory returns null for bytes it cannot decode, and Base64.decode throws
        // IllegalArgumentException on malformed input.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
