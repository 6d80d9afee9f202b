/*
 * Blurs a bitmap by scaling it and then running a moving-average filter along every row and every
 * column of its pixel array, writing the result back into the scaled copy. The two passes share
 * one buffer, and the static helper works on it in place.
 */
package com.pellalio.singlenoble.utils;

import android.content.Context;
import android.graphics.Bitmap;

// 高斯模糊的近似：缩放到目标尺寸后做横、纵两遍盒式模糊
public class BlurBitmapUtil {
    private static final BlurBitmapUtil instance = new BlurBitmapUtil();

    public static BlurBitmapUtil instance() {
        return instance;
    }

    public Bitmap blurBitmap(Context context, Bitmap src, float radius, int outWidth, int outHeight) {
        // The copy with a mutable flag is needed because setPixels can only write into a mutable
        // bitmap. The source bitmap is left untouched.
        Bitmap b = Bitmap.createScaledBitmap(src, outWidth, outHeight, true).copy(Bitmap.Config.ARGB_8888, true);
        // radius is truncated to an int, so 2.9 gives a window half-width of 2.
        int w = b.getWidth(), h = b.getHeight(), r = (int) radius;
        int[] p = new int[w * h];
        b.getPixels(p, 0, w, 0, 0, w, h);
        blur(p, w, h, r, 1, w);
        // Swaps the sizes and the two steps so this pass walks columns: n = h pixels one row
        // apart, and m = w columns side by side.
        blur(p, h, w, r, w, 1);
        b.setPixels(p, 0, w, 0, 0, w, h);
        return b;
    }

    // n 个像素一行共 m 行，step 为行内步长，lineStep 为行间步长；窗口 [i-r, i+r] 取平均
    private static void blur(int[] p, int n, int m, int r, int step, int lineStep) {
        int[] line = new int[n];
        for (int j = 0; j < m; j++) {
            // The line is copied first because p is overwritten as the pass goes, and the window
            // must read the original values.
            for (int i = 0; i < n; i++) line[i] = p[j * lineStep + i * step];
            // Each pass handles one 8-bit channel of the packed int, at shifts 0, 8, 16 and 24,
            // alpha included.
            for (int c = 0; c < 32; c += 8) {
                int sum = 0, count = 0;
                // Primes the window for i = 0, clamped at the left edge. For example, r = 2 and n
                // = 10 sum pixels 0..2 with count 3.
                for (int k = 0; k <= Math.min(r, n - 1); k++, count++) sum += (line[k] >>> c) & 255;
                for (int i = 0; i < n; i++) {
                    int at = j * lineStep + i * step;
                    p[at] = (p[at] & ~(255 << c)) | ((sum / count) << c);
                    // Slides the window after writing pixel i: it adds pixel i+r+1 if that exists
                    // and drops pixel i-r. count therefore shrinks near the edges, and the average
                    // uses only real pixels.
                    if (i + r + 1 < n) { sum += (line[i + r + 1] >>> c) & 255; count++; }
                    if (i - r >= 0) { sum -= (line[i - r] >>> c) & 255; count--; }
                }
            }
        }
    }
}
