// Stand-in for PictureSelector 2.x PictureFileUtils.
package com.luck.picture.lib.tools;

import android.content.Context;

public final class PictureFileUtils {
    // This stand-in writes no crop or compress files, so its cache has nothing to delete.
    public static void deleteCacheDirFile(Context context) { }
}
