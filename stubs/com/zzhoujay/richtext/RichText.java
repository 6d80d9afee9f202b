// Stand-in for RichText (com.zzhoujay.richtext): only remembers the cache directory.
package com.zzhoujay.richtext;

import android.content.Context;
import java.io.File;

public class RichText {
    static File cacheDir;

    public static void initCacheDir(Context context) { cacheDir = context.getCacheDir(); }
}
