// Part of the backend stand-in: a QR code (version 1, level L, byte mode, mask 0) as a base64 PNG for the red-packet
// scan code, and plain colour PNGs for the seeded media.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.imageio.ImageIO;

final class Qr {
    static String base64(String text) {
        boolean[][] m = matrix(text);
        int s = 8, n = m.length, w = (n + 8) * s;
        BufferedImage im = new BufferedImage(w, w, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < w; y++)
            for (int x = 0; x < w; x++) {
                int a = x / s - 4, b = y / s - 4;
                im.setRGB(x, y, a >= 0 && b >= 0 && a < n && b < n && m[b][a] ? 0 : 0xFFFFFF);
            }
        return Base64.getEncoder().encodeToString(png(im));
    }

    static byte[] swatch(int rgb) {
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) im.setRGB(i % 64, i / 64, rgb);
        return png(im);
    }

    private static byte[] png(BufferedImage im) {
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(im, "png", o);
            return o.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // modules [y][x], true = dark
    static boolean[][] matrix(String text) {
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        if (in.length > 17) throw new IllegalArgumentException("QR text too long");
        int n = 21;
        boolean[][] m = new boolean[n][n], fn = new boolean[n][n];
        for (int[] c : new int[][]{{3, 3}, {n - 4, 3}, {3, n - 4}})
            for (int dy = -4; dy <= 4; dy++)
                for (int dx = -4; dx <= 4; dx++) {
                    int x = c[0] + dx, y = c[1] + dy, d = Math.max(Math.abs(dx), Math.abs(dy));
                    if (x >= 0 && y >= 0 && x < n && y < n) set(m, fn, x, y, d != 2 && d != 4);
                }
        for (int i = 8; i < n - 8; i++) { set(m, fn, 6, i, i % 2 == 0); set(m, fn, i, 6, i % 2 == 0); }
        int f = 0x77C4; // format bits for level L, mask 0
        for (int i = 0; i <= 5; i++) set(m, fn, 8, i, bit(f, i));
        set(m, fn, 8, 7, bit(f, 6)); set(m, fn, 8, 8, bit(f, 7)); set(m, fn, 7, 8, bit(f, 8));
        for (int i = 9; i < 15; i++) set(m, fn, 14 - i, 8, bit(f, i));
        for (int i = 0; i < 8; i++) set(m, fn, n - 1 - i, 8, bit(f, i));
        for (int i = 8; i < 15; i++) set(m, fn, 8, n - 15 + i, bit(f, i));
        set(m, fn, 8, n - 8, true);

        StringBuilder b = new StringBuilder("0100").append(bin(in.length));
        for (byte x : in) b.append(bin(x & 0xFF));
        b.append("0000", 0, Math.min(4, 152 - b.length()));
        while (b.length() % 8 != 0) b.append('0');
        for (int pad = 0xEC; b.length() < 152; pad ^= 0xEC ^ 0x11) b.append(bin(pad));
        int[] cw = new int[26], gen = new int[7];
        for (int i = 0; i < 19; i++) cw[i] = Integer.parseInt(b.substring(i * 8, i * 8 + 8), 2);
        gen[6] = 1;
        for (int i = 0, root = 1; i < 7; i++, root = mul(root, 2))
            for (int j = 0; j < 7; j++) { gen[j] = mul(gen[j], root); if (j < 6) gen[j] ^= gen[j + 1]; }
        for (int i = 0; i < 19; i++) {
            int fct = cw[i] ^ cw[19];
            System.arraycopy(cw, 20, cw, 19, 6);
            cw[25] = 0;
            for (int j = 0; j < 7; j++) cw[19 + j] ^= mul(gen[j], fct);
        }
        int i = 0;
        for (int right = n - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            for (int v = 0; v < n; v++)
                for (int j = 0; j < 2; j++) {
                    int x = right - j, y = ((right + 1) & 2) == 0 ? n - 1 - v : v;
                    if (!fn[y][x] && i < 208) { m[y][x] = bit(cw[i >>> 3], 7 - (i & 7)) ^ ((x + y) % 2 == 0); i++; }
                }
        }
        return m;
    }

    private static void set(boolean[][] m, boolean[][] fn, int x, int y, boolean dark) { m[y][x] = dark; fn[y][x] = true; }
    private static boolean bit(int v, int i) { return (v >>> i & 1) != 0; }
    private static String bin(int v) { return String.format("%8s", Integer.toBinaryString(v)).replace(' ', '0'); }
    private static int mul(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) { z = (z << 1) ^ ((z >>> 7) * 0x11D); z ^= ((y >>> i) & 1) * x; }
        return z;
    }
}
